/*
 * Takes the match events form fetched for live input and opens a LiveInputFragment with it. The
 * loading dialog is closed before any result or error is handled. The new screen's arguments are
 * the owning fragment's arguments plus its info, officials and both team forms, and then the
 * events form. Those forms are read from the MatchFormFragment fields, so a refresh must have
 * filled them first.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.matchform.live.LiveInputFragment;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.ui.ProgressDialog;

public
class LiveInputObserver extends BaseObserver<MatchFormMatchEventsForm> {
    public final Activity activity;
    public final ProgressDialog dialog;
    public final MatchFormFragment fragment;

    public LiveInputObserver(MatchFormFragment fragment, ProgressDialog dialog, Activity activity) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override public void onBeforeCallback() {
        dialog.dismiss();
    }

    @Override public Context getContextForObserver() {
        return activity;
    }

    @Override
    public void onDone(final MatchFormMatchEventsForm form) {
        Fragment fragment = new LiveInputFragment();
        // Copies the owning fragment's arguments so that perspective and match id carry over and
        // the original bundle stays unchanged.
        Bundle arguments = new Bundle(this.fragment.getArguments());
        arguments.putAll(ArgsUtil.asBundle(this.fragment.info, MatchFormInfo.class));
        arguments.putAll(ArgsUtil.asBundle(this.fragment.officialsForm, MatchFormOfficialsForm.class));
        // Both team forms share one class, so the extra "home" and "away" arguments are what tell
        // them apart in the bundle.
        arguments.putAll(ArgsUtil.asBundle(this.fragment.homeForm, MatchFormTeamPersonsForm.class, "home"));
        arguments.putAll(ArgsUtil.asBundle(this.fragment.awayForm, MatchFormTeamPersonsForm.class, "away"));
        arguments.putAll(ArgsUtil.asBundle(form, MatchFormMatchEventsForm.class));
        fragment.setArguments(arguments);
        this.fragment.openFragment(fragment);
    }
}
