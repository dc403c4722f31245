/*
 * A sport recorder setup adds scoreboard support on top of the general recorder setup. It supplies
 * a scoreboard view model and period info, and replaces the final annotation step with trim, score
 * and time editing options.
 */
package com.fendavia.lifeshare.recorder;

import android.content.Context;

import com.fendavia.lifeshare.R;
import com.fendavia.lifeshare.core.model.ImageDescriptor;
import com.fendavia.lifeshare.core.model.ScoreboardPeriodInfo;
import com.fendavia.lifeshare.core.model.domain.TaggingNext;

import java.util.ArrayList;

public interface SportRecorderContext extends RecorderContext {

    default boolean supportsScoreboard() { return true; }

    SportRecordFragment.ScoreboardViewModel getScoreboardViewModel();

    ScoreboardPeriodInfo getScoreboardPeriodInfo();

    /**
     * Rebuilds the trim option itself rather than calling the inherited default, so changes to the
     * base trim option must be repeated here. Options are added in list order: trim, then score,
     * then time.
     */
    @Override
    default TaggingNext getFinalAnnotationStep(Context context) {
        TaggingNext step = new TaggingNext();
        step.key = "final";
        step.options = new ArrayList<>();

        EditTaggingOption trimOption = new EditTaggingOption();
        trimOption.label = context.getString(R.string.recorder_edit_tab_trim_label);
        trimOption.image = new ImageDescriptor(ImageDescriptor.ImageType.icon, "icon:///fontawesome/f0c4");
        trimOption.fragment = TrimFragment.newInstance();
        step.options.add(trimOption);

        // Each option pairs a label string resource and an icon with a new fragment instance, so
        // no fragment is shared between steps.
        EditTaggingOption scoreOption = new EditTaggingOption();
        scoreOption.label = context.getString(R.string.recorder_edit_tab_edit_score_label);
        scoreOption.image = new ImageDescriptor(ImageDescriptor.ImageType.icon, "icon:///fontawesome/f1e3");
        scoreOption.fragment = ScoreEditFragment.newInstance();
        step.options.add(scoreOption);

        EditTaggingOption timeOption = new EditTaggingOption();
        timeOption.label = context.getString(R.string.recorder_edit_tab_edit_time_label);
        timeOption.image = new ImageDescriptor(ImageDescriptor.ImageType.icon, "icon:///fontawesome/f017");
        timeOption.fragment = TimeEditFragment.newInstance();
        step.options.add(timeOption);

        return step;
    }
}
