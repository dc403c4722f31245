/*
 * A recorder setup describes its domain, fills tagging choices and supplies the last annotation
 * step, which offers a single trim option. It also reports static key/value data and optional
 * submission worker classes; the defaults enable annotation and tutorial.
 */
package com.fendavia.lifeshare.recorder;

import android.content.Context;

import com.fendavia.lifeshare.R;
import com.fendavia.lifeshare.core.model.Domain;
import com.fendavia.lifeshare.core.model.ImageDescriptor;
import com.fendavia.lifeshare.core.model.domain.TaggingNext;
import com.fendavia.lifeshare.recorder.submission.SubmissionWorker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Extending Serializable means any fields an implementation adds must be serializable too.
 */
public interface RecorderContext extends Serializable {

    default boolean supportsAnnotation() { return true; }

    default boolean supportsTutorial() { return true; }

    /**
     * Builds a fresh step on every call, so callers may change its option list freely.
     */
    default TaggingNext getFinalAnnotationStep(Context context) {
        TaggingNext step = new TaggingNext();
        step.key = "final";
        step.options = new ArrayList<>();

        EditTaggingOption trimOption = new EditTaggingOption();
        trimOption.label = context.getString(R.string.recorder_edit_tab_trim_label);
        trimOption.image = new ImageDescriptor(ImageDescriptor.ImageType.icon, "icon:///fontawesome/f0c4");
        trimOption.fragment = TrimFragment.newInstance();
        step.options.add(trimOption);
        return step;
    }

    Domain getDomain();

    void fillSelect(TaggingNext step, AnnotationData data);

    /**
     * The default returns an empty, writable map.
     */
    default Map<String, String> getStaticData() {
        return new HashMap<>();
    }

    /**
     * A null return by default; implementations override this to supply worker classes.
     */
    default Class<? extends SubmissionWorker>[] customWorkers() { return null; };
}
