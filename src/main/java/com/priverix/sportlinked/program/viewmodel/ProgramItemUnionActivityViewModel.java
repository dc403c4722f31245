/*
 * Builds the program-list row for a union activity. The row shows a role label (manager or
 * participant) and the activity name, and a tap opens UnionActivityDetailsFragment with the item
 * and perspective bundled as arguments.
 */
package com.priverix.sportlinked.program.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.union.activity.UnionActivityDetailsFragment;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;

public class ProgramItemUnionActivityViewModel extends ProgramItemViewModel {
    @NonNull
    public int functionVisibility;

    @Nullable
    public String function;

    @Nullable
    public String text;

    public ProgramItemUnionActivityViewModel(@NonNull final Context context, @NonNull final UserProgram.ProgramItemUnionActivity item, UserChildPerspective perspective) {
        super(item);

        onClickListener = view -> openActivityDetails(item, perspective, context, view);

        // The label is picked by isManager. For a child perspective, the child's first name is
        // appended in parentheses.
        function = context.getString(item.isManager ? R.string.union_activity_manager : R.string.union_activity_participant);
        if (!perspective.isUser()) {
            function += " (" + perspective.getPerson().getFirstName(true) + ")";
        }

        // The label is hidden only when it ends up empty. That can happen only if the chosen
        // resource string is empty and no name suffix was added.
        functionVisibility = TextUtils.isEmpty(function) ? View.GONE : View.VISIBLE;
        text = item.activityName;
    }

    /**
     * Like the other openers, this requires the context to be a NavigationActivity whose
     * content_frame holds a BaseFragment; otherwise the casts throw.
     */
    public static void openActivityDetails(@NonNull UserProgram.ProgramItemUnionActivity item, @NonNull UserChildPerspective perspective, final Context context, View view) {
        final Fragment fragment = new UnionActivityDetailsFragment();
        final Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(item, UserProgram.ProgramItemUnionActivity.class));
        args.putAll(ArgsUtil.asBundle(perspective, UserChildPerspective.class));
        fragment.setArguments(args);

        ((BaseFragment)((NavigationActivity) context).getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(fragment);
    }

}
