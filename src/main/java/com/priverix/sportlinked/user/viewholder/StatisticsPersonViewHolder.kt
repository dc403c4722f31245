/*
 * Binds one row of per-person statistics. It loads the person's photo through ImageViewHolder,
 * falling back to the neutral player drawable, and shows or hides the shirt number. It sets the
 * name and function text, then rebuilds one badge per entry in the person's teamTaskStatisticList.
 * A badge is highlighted only when the person's value equals the highest value for that task
 * across combinedStatisticList and that highest value is above zero.
 */
package com.priverix.sportlinked.user.viewholder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ListItemStatisticsPersonBinding
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.team.logic.TeamPersonExtension
import com.priverix.sportlinked.user.viewmodel.StatisticsPersonModel
import com.priverix.sportlinked.util.ViewUtil
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

class StatisticsPersonViewHolder(
        val binding: ListItemStatisticsPersonBinding
) : ViewHolder<StatisticsPersonModel>(binding.root) {

    override fun fillWith(model: StatisticsPersonModel) {
        binding.run {
            ImageViewHolder(this.image).fillWith(object : BinaryStoreImageViewModel {
                override fun getImage(): Image? = model.personStatistics.photo

                override fun isScrolling(): Boolean = false

                override fun getDefaultImage(context: Context) =
                        ContextCompat.getDrawable(context, R.drawable.default_player_neutral)?.toBitmap()
            })

            // Both branches set visibility, so a null shirt number hides the view instead of
            // keeping the state from an earlier fillWith call.
            model.personStatistics.shirtNumber?.also {
                includeShirtNumber.shirtNumber.run {
                    visibility = View.VISIBLE
                    text = it.toString()
                }
            } ?: run {
                includeShirtNumber.shirtNumber.visibility = View.GONE
            }

            textTitle.text = model.personStatistics.getFullName(false)

            textSubtitle.text = TeamPersonExtension.getFunctionText(model.personStatistics)

            // Clearing first stops badges from earlier binds piling up, so the container ends with
            // exactly one badge per team task statistic.
            containerTaskValue.removeAllViews()
            model.personStatistics.teamTaskStatisticList.forEach {
                // combinedStatisticList needs at least one entry for every task id reached here,
                // because first() below throws on an empty list.
                val teamTaskStatistic = model.combinedStatisticList
                        .filter { item -> item.teamTaskId == it.teamTaskId }
                // The fold is seeded with the first value and keeps the larger Int at each step;
                // for example, values 3, 7, 5 give 7.
                val maxValue =
                        teamTaskStatistic.drop(1)
                                .fold(teamTaskStatistic.first().value.toInt()) { max, item ->
                                    kotlin.math.max(max, item.value.toInt())
                                }
                // With a max of 7, every person holding 7 is highlighted, so ties all show. When
                // all values are 0, the max is 0 and no badge is highlighted.
                val displayable = maxValue > 0 && it.value == maxValue

                containerTaskValue.addView(ViewUtil.getVerticalBadgeText(itemView.context, it.value.toString(), displayable, containerTaskValue))
            }
        }
    }
}
