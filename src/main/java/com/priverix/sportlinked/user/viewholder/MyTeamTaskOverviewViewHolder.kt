/*
 * Binds a team task row: the task title, a subtitle that is always hidden, and an icon bitmap that
 * Util looks up from the task's icon name.
 */
package com.priverix.sportlinked.user.viewholder

import androidx.core.view.isVisible

import com.priverix.sportlinked.databinding.ListItemMyTeamTaskBinding
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskOverviewModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ViewHolder

import java.util.Locale

class MyTeamTaskOverviewViewHolder(
    val binding: ListItemMyTeamTaskBinding
) : ViewHolder<MyTeamTaskOverviewModel>(binding.root) {

    override fun fillWith(viewModel: MyTeamTaskOverviewModel) {
        with(binding) {
            textTaskTitle.text = viewModel.taskInfo.taskTitle
            textTaskSubtitle.isVisible = false

            // The icon name is lowercased in the default locale before the lookup, a null name
            // stays null, and ic_clipboardcheck is passed as the extra name argument.
            imageTaskIcon.setImageBitmap(Util.getBitmapResourceByIcName(itemView.context, viewModel.taskInfo.taskIcon?.lowercase(Locale.getDefault()), "ic_clipboardcheck"))
        }
    }
}
