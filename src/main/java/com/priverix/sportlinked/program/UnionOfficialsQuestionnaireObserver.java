/*
 * Callbacks for the union-officials questionnaire request started from BaseMatchFragment. Before
 * each result callback the progress dialog is dismissed. On success, the cached
 * OfficialQuestionnaireService data is cleared and the officials screen opens on its
 * questionnaires tab. A condition error is shown in an alert, and its OK button opens the
 * officials screen when the errors contain QUESTIONNAIRE_COMPLETED; otherwise it just closes the
 * alert.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.OfficialFragment;
import com.priverix.sportlinked.official.service.OfficialQuestionnaireService;
import com.priverix.sportlinked.questionnaire.logic.UnionOfficialsQuestionnaireRequest;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionOfficialsQuestionnaireObserver extends BaseObserver {

    /**
     * The fragment opens screens and supplies the observer's context; the activity hosts the error
     * alert and the cache configuration.
     */
    private final BaseMatchFragment fragment;
    private final ProgressDialog dialog;
    private final Activity activity;

    public UnionOfficialsQuestionnaireObserver(BaseMatchFragment fragment,
                                               ProgressDialog dialog,
                                               Activity activity) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onDone(Object entity) {
        // On success, the officials screen opens on the questionnaires tab; the returned entity is
        // not read. The official's list now holds the requested questionnaire: its cached answer goes.
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), OfficialQuestionnaireService.class);
        openQuestionnaires((UnionOfficialsQuestionnaireRequest) entity);
    }

    public void openQuestionnaires(UnionOfficialsQuestionnaireRequest unionOfficialsQuestionnaireRequest) {
        // Inside the main fragment set the 'Questionnaire tab' as the active tab
        OfficialFragment officialFragment = OfficialFragment.newInstance(true, OfficialFragment.Tab.QUESTIONNAIRES.key);
        fragment.openFragment(officialFragment);
    }

    @Override
    public Context getContextForObserver() {
        return fragment.getContext();
    }

    @Override
    public void onBeforeCallback() {
        dialog.dismiss();
    }

    @Override
    public boolean onConditionErrors(@Nullable final JSONObject errors) throws JSONException {
        // The progress dialog is dismissed here as well, so it is gone before the alert appears.
        dialog.dismiss();
        // ConditionError.toString turns all the returned errors into one message for the alert.
        String msg = ConditionError.toString(errors);
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onQuestionnaireDialogClick(errors, dialog, which))
                .setCancelable(true)
                .create()
                .show();
        return false;
    }

    public final void onQuestionnaireDialogClick(JSONObject errors, DialogInterface dialog, int which) {
        // Here dialog is the alert's DialogInterface, which shadows the progress-dialog field; the
        // errors object is the one captured when the alert was built.
        if (ConditionError.contains(errors, "QUESTIONNAIRE_COMPLETED")) {
            fragment.openFragment(OfficialFragment.newInstance(true, true));
        } else {
            dialog.dismiss();
        }
    }

}
