/*
 * Turns an official blackout-day program item into what a blackout row shows: a title, a date
 * description, the function text, the function details, union info, and a click handler. Title,
 * function text, subTitle2 and subTitle3 fall back to a resource string or an empty string when
 * their source is empty.
 */
package com.priverix.sportlinked.program.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.official.OfficialFragment;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.util.fragments.BaseFragment;

public class ProgramItemBlackOutDayViewModel extends ProgramItemViewModel {
    public String title;
    public String subTitle1;
    public String subTitle2;
    public String subTitle3;
    public boolean showExclamationIcon;
    public String functionText;

    public ProgramItemBlackOutDayViewModel(@NonNull final Context context, @NonNull final UserProgram.ProgramItemOfficialBlackOutDay programItemOfficialBlackOutDay, final Boolean isOfficial, @Nullable OfficialBlackOutDay.FunctionDetails functionDetails) {
        super(programItemOfficialBlackOutDay);

        OfficialBlackOutDay blackOutDay = programItemOfficialBlackOutDay.officialBlackOutDay;

        // The exclamation icon and subTitle3 both depend on unionInfo being non-empty, so they
        // appear together.
        showExclamationIcon = !TextUtils.isEmpty(blackOutDay.unionInfo);
        title = !TextUtils.isEmpty(blackOutDay.info) ? blackOutDay.info : context.getString(R.string.default_official_blackout);
        subTitle1 = blackOutDay.getDateTimeDescription(context, blackOutDay.startDateTime, blackOutDay.endDateTime);
        // Without function details, the row reads as applying to all functions and has an empty
        // second subtitle.
        if (functionDetails != null) {
            functionText = !TextUtils.isEmpty(functionDetails.functionDescription) ? functionDetails.functionDescription : context.getString(R.string.all_functions);
            subTitle2 = !TextUtils.isEmpty(functionDetails.functionDescriptionDetails) ? functionDetails.functionDescriptionDetails : "";
        } else {
            functionText = context.getString(R.string.all_functions);
            subTitle2 = "";
        }
        subTitle3 = !TextUtils.isEmpty(blackOutDay.unionInfo) ? blackOutDay.unionInfo : "";

        // The lambda captures context, isOfficial and functionDetails, so a click opens the
        // availability tab of the official screen with these values.
        onClickListener = view -> openOfficialFragment(isOfficial, functionDetails, context, view);
    }

    public static void openOfficialFragment(Boolean isOfficial, OfficialBlackOutDay.FunctionDetails functionDetails, Context context, View view) {
        OfficialFragment fragment = OfficialFragment.newInstance(isOfficial, OfficialFragment.Tab.AVAILABILITY.key, functionDetails);
        // The context must be a NavigationActivity, otherwise this cast throws.
        NavigationActivity navigationActivity = (NavigationActivity) context;
        // With no fragment in content_frame the click does nothing; any fragment there must be a
        // BaseFragment for the cast to succeed.
        if (navigationActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null) {
            BaseFragment baseFragment = (BaseFragment) navigationActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            baseFragment.openFragment(fragment);
        }
    }
}
