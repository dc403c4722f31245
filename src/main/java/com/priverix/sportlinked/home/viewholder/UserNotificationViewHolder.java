package com.priverix.sportlinked.home.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.viewmodel.UserNotificationViewModel;

/**
 * A notification row: headline (R.id.title, gone when empty) and text (R.id.text); a tap opens
 * the notification. A row without a view model (a kind the app does not know) stays empty.
 */
public class UserNotificationViewHolder extends BaseHomeItemViewHolder<UserNotificationViewModel> {

    public UserNotificationViewHolder(ViewGroup parent, @LayoutRes int layout) {
        super(parent, layout);
    }

    @Override
    public void fillWith(UserNotificationViewModel userNotificationViewModel) {
        TextView title = itemView.findViewById(R.id.title);
        TextView text = itemView.findViewById(R.id.text);
        String titleText = userNotificationViewModel == null ? null : userNotificationViewModel.title;

        title.setText(titleText);
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        text.setText(userNotificationViewModel == null ? null : userNotificationViewModel.text);
        itemView.setOnClickListener(userNotificationViewModel == null ? null : userNotificationViewModel.onClickListener);
    }
}
