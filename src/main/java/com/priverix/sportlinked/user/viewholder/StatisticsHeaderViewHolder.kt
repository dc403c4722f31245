/*
 * Binds a statistics header row with a title, a header icon and one badge per task statistic, and
 * wires each of them to the model's headerClickFunction. The companion functions hold the click
 * handling. The title and the header icon both pass the fixed string DEFAULT_PERSON, while each
 * badge passes its own teamTaskId, so the callback gets one string and tells the cases apart by
 * its value.
 */
package com.priverix.sportlinked.user.viewholder

import android.view.View

import androidx.appcompat.content.res.AppCompatResources

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ListItemStastisticsHeaderBinding
import com.priverix.sportlinked.team.logic.TeamTaskOverview
import com.priverix.sportlinked.user.viewmodel.StatisticsHeaderModel
import com.priverix.sportlinked.util.ViewUtil
import com.priverix.sportlinked.util.viewholder.ViewHolder

class StatisticsHeaderViewHolder(
    val binding: ListItemStastisticsHeaderBinding
) : ViewHolder<StatisticsHeaderModel>(binding.root) {

    override fun fillWith(model: StatisticsHeaderModel) {
        with (binding) {
            textTitle.apply {
                text = itemView.context.getString(model.headerTitle)
                setOnClickListener { onTitleClick(model, it) }
            }

            imageHeaderIcon.apply {
                setImageDrawable(AppCompatResources.getDrawable(itemView.context, model.headerIcon))
                setOnClickListener { onIconClick(model, it) }
            }

            // Clearing first is needed because holders are reused; without it each bind would add
            // badges after those of earlier rows. With three statistics in the list, three badges
            // are added in list order, and each one passes its own teamTaskId when clicked.
            containerTaskIcon.removeAllViews()
            model.listHeaderStatistics.forEach { headerStatistics ->
                val badgeIcon = ViewUtil.getVerticalBadgeIcon(itemView.context, headerStatistics.taskIcon, R.color.text_secondary, containerTaskIcon)
                badgeIcon.setOnClickListener { onTaskIconClick (model, headerStatistics, it) }
                containerTaskIcon.addView(badgeIcon)
            }
        }
    }

    companion object {
        fun onTitleClick(model: StatisticsHeaderModel, view: View) {
            model.headerClickFunction.invoke("DEFAULT_PERSON")
        }

        fun onIconClick(model: StatisticsHeaderModel, view: View) {
            model.headerClickFunction.invoke("DEFAULT_PERSON")
        }
        fun onTaskIconClick(model: StatisticsHeaderModel, headerStatistics: TeamTaskOverview.HeaderStatistics, view: View) {
            model.headerClickFunction.invoke(headerStatistics.teamTaskId)
        }
    }
}
