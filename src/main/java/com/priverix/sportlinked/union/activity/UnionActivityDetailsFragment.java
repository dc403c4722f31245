/*
 * Shows one union activity from the bundle in a details layout. setArguments reads the activity
 * and the perspective. initUIAfterToolbar binds the layout and formats the timestamp twice, once
 * for the day and once for the time. It hides the parent-activity and website rows when their text
 * is empty. It always hides the QR and full-list parts and disables swipe refresh.
 */
package com.priverix.sportlinked.union.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.FragmentUnionactivityDetailsBinding;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

/**
 * A union activity: its day and time, the activity it belongs to and its website.
 */
public class UnionActivityDetailsFragment extends BaseToolbarFragment {
    public UserProgram.ProgramItemUnionActivity activity;
    public UserChildPerspective perspective;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        activity = ArgsUtil.fromArgs(args, UserProgram.ProgramItemUnionActivity.class);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_unionactivity_details;
    }

    @Override
    public int getTitle() {
        return R.string.club_union_activity;
    }

    @Override
    public String getDynamicTitle() {
        return activity != null ? activity.activityName : "";
    }

    @Override
    public void initUIAfterToolbar() {
        FragmentUnionactivityDetailsBinding binding = FragmentUnionactivityDetailsBinding.bind(getRoot());
        // "EEEE d MMMM" gives the full weekday, day of month and full month name, and "HH:mm"
        // gives the 24-hour time, both through DateUtil's client-timestamp conversion.
        binding.day.setText(DateUtil.createClientTimestampString(activity.timestamp, "EEEE d MMMM"));
        binding.time.setText(DateUtil.createClientTimestampString(activity.timestamp, "HH:mm"));
        // setText runs even for empty text; only the container's visibility decides whether the
        // row shows.
        binding.parentActivityContainer.setVisibility(TextUtils.isEmpty(activity.parentActivityName) ? View.GONE : View.VISIBLE);
        binding.parentActivity.setText(activity.parentActivityName);
        binding.websiteContainer.setVisibility(TextUtils.isEmpty(activity.website) ? View.GONE : View.VISIBLE);
        binding.website.setText(activity.website);
        // The layout holds these parts, but none of them is used for a union activity, so they
        // stay hidden whatever the data.
        binding.qrContainer.setVisibility(View.GONE);
        binding.fullList.setVisibility(View.GONE);
        binding.swipeContainer.setEnabled(false);
    }
}
