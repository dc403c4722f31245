/*
 * Lets the user write and send a complaint about one match. The match is read from the arguments
 * in setArguments, and initUIAfterToolbar reads matchResult for its headline, so arguments must be
 * set before the UI is built. A tap on submit ignores blank text, disables the button and posts
 * the trimmed text for the match's public id; the button is enabled again when a reply arrives,
 * and on success a confirmation shows and the navigation activity closes this fragment.
 */
package com.priverix.sportlinked.match;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.FragmentComplaintEditBinding;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchComplaint;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.service.MatchComplaintService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import de.keyboardsurfer.android.widget.crouton.Style;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Files a complaint about the match of its arguments (a MatchResult bundle).
 */
public class ComplaintEditFragment extends BaseToolbarFragment {
    public MatchResult matchResult;

    @Override
    public void setArguments(@NonNull Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        matchResult = ArgsUtil.fromArgs(args, MatchResult.class);
    }

    @Override
    public int getTitle() {
        return R.string.complaints_title_formatted;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_complaint_edit;
    }

    @Override
    public void initUIAfterToolbar() {
        FragmentComplaintEditBinding binding = FragmentComplaintEditBinding.bind(getRoot());
        // The two team names are joined with " - ", so teams "A" and "B" fill the usage title with
        // "A - B"; both teams must be present in the match result.
        binding.textComplaintUsageTitle.setText(getString(R.string.complaint_usage_title, matchResult.homeTeam.teamName + " - " + matchResult.awayTeam.teamName));
        binding.textComplaintUsageSubtitle.setText(R.string.complaint_usage_subtitle);
        binding.submit.setText(R.string.complaint_submit);
        binding.submit.setOnClickListener(v -> submit(binding.complaint.getText().toString(), v));
    }

    private void submit(String text, View button) {
        // Whitespace-only text counts as empty, so nothing is sent and the button stays enabled.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // Disabled before the request so a second tap cannot send the same complaint again while
        // one is in flight.
        button.setEnabled(false);
        // Captured once and used by both callbacks below, so they do not call back into the
        // fragment for a context.
        final Context context = requireContext();
        HttpApiCallerFactory.entity(context, false)
                .create(MatchComplaintService.class)
                .insertMatchComplaint(matchResult.publicMatchId, new MatchComplaint(matchResult.publicMatchId, text.trim()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchComplaint>() {
                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onBeforeCallback() {
                        button.setEnabled(true);
                    }

                    @Override
                    public void onDone(MatchComplaint result) {
                        // The cast assumes the hosting activity is a NavigationActivity; any other
                        // host throws a ClassCastException.
                        AlertUtil.showText(context, R.string.complaint_sent, Style.CONFIRM);
                        ((NavigationActivity) requireActivity()).closeFragment();
                    }
                });
    }
}
