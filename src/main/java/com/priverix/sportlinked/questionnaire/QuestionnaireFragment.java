/*
 * Shows a questionnaire that arrives in the fragment arguments as a sectioned list, lets the user
 * answer it, and submits it to a remote service with either a "SAVE" or a "SEND" action. The
 * adapter builds sections from the questionnaire's questions and gives each row a view holder
 * chosen by question type. Each holder reports edits back through onQuestionUpdated, which marks
 * the form dirty and can ask for the sections to be rebuilt. Back presses and the footer buttons
 * lead to dialogs that either submit the form or leave it. A successful submit clears the list
 * caches, broadcasts a refresh, notifies the optional listener and navigates back.
 */
package com.priverix.sportlinked.questionnaire;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.service.OfficialQuestionnaireService;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;
import com.priverix.sportlinked.questionnaire.service.MatchQuestionnairesService;
import com.priverix.sportlinked.questionnaire.service.PersonalQuestionnairesService;
import com.priverix.sportlinked.questionnaire.service.QuestionnaireService;
import com.priverix.sportlinked.questionnaire.viewholder.EditFloatQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.EditIntegerQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.EditTextQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.GroupQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.MemoQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.MultiSelectQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.QuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.RatingNAQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.RatingQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.RatingTenQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.ReadOnlyQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.SingleSelectQuestionViewHolder;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.viewholder.FooterViewHolder;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class QuestionnaireFragment extends BaseToolbarFragment implements DetailFragment, QuestionViewHolder.OnQuestionUpdateListener {
    /**
     * Read from the arguments in setArguments. It must be non-null before initUIAfterToolbar,
     * because the adapter constructor walks its questionList at once. Its action field is
     * overwritten on every submit.
     */
    public Questionnaire questionnaire;

    /**
     * Set true by any question update and set false only after a successful submit or through
     * setHasUnsavedChanges. Together with hasSaveOption it decides whether back is intercepted.
     */
    public boolean hasUnsavedChanges;

    public QuestionnaireAdapter adapter;
    /**
     * Optional; when set, it is told about a successful submit just before the fragment navigates
     * back.
     */
    @Nullable public UpdateListener listener;

    @Override
    public void setArguments(Bundle fromArgs, boolean fromSetArguments) {
        super.setArguments(fromArgs, fromSetArguments);
        questionnaire = ArgsUtil.fromArgs(fromArgs, Questionnaire.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_questionnaire;
    }

    @Override
    public String getDynamicTitle() {
        // Returns an empty title while no questionnaire has been read yet.
        return Objects.nonNull(questionnaire) ? questionnaire.description : "";
    }

    @Override
    public int getTitle() {
        return R.string.questionnaire_now;
    }

    @Override
    public void initUIAfterToolbar() {
        ((RecyclerView) findViewById(R.id.list)).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        findViewById(R.id.list).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        // The constructor builds the sections right away, so the questionnaire must already be set
        // here.
        adapter = new QuestionnaireAdapter();
        ((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    @Override
    public boolean onBackPressed(Activity pActivity) {
        // Back is held only when there are edits and the questionnaire can be saved. Returning
        // false keeps the fragment open and leaves the choice to the dialog. For example, with no
        // edits, or with a questionnaire that has no save option, back goes ahead.
        if (hasUnsavedChanges && questionnaire.hasSaveOption()) {
            showLeaveDialog();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onQuestionUpdated(QuestionnaireQuestion question, @Nullable Boolean refresh) {
        // Any reported edit marks the form dirty, even one that restores the original value.
        hasUnsavedChanges = true;

        // A null or false refresh only marks the form dirty; the sections are left as they are.
        if (Boolean.TRUE.equals(refresh)) {
            // Posting defers the rebuild to a later main-thread turn, so the adapter's data does
            // not change inside the view holder's own callback.
            findViewById(R.id.list).post(this::refreshSections);
        }
    }

    public final void refreshSections() {
        // Rebuilds every section from questionList, so changes in which sub questions are visible
        // appear in the list.
        adapter.notifySectionsChanged();
    }

    // Dialogs

    public final void showLeaveDialog() {
        // Yes saves and then leaves on success, No leaves without submitting, and dismissing the
        // dialog keeps the user on the form.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.leave_questionnaire_title)
                .setMessage(R.string.leave_questionnaire_message)
                .setPositiveButton(R.string.yes, this::onSaveClicked)
                .setNegativeButton(R.string.no, this::onLeaveClicked)
                .create().show();
    }

    public final void onSaveClicked(DialogInterface dialog, int which) {
        submitQuestionnaire("SAVE");
    }

    public final void onLeaveClicked(DialogInterface dialog, int which) {
        ((NavigationActivity) requireActivity()).forceOnBackPressed();
    }

    /**
     * Reached from the footer's send button only after the completeness check passes. Cancel has
     * no listener and just closes the dialog.
     */
    public final void showSendDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.questionnaire_areyousure_title)
                .setMessage(R.string.questionnaire_areyousure_message)
                .setPositiveButton(R.string.send, this::onSendClicked)
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    public final void onSendClicked(DialogInterface dialog, int which) {
        submitQuestionnaire("SEND");
    }

    public final void submitQuestionnaire(String action) {
        // The action travels in the request body with the questionnaire itself. It stays set on
        // the object even if the request fails.
        questionnaire.action = action;

        final Activity activity = requireActivity();
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.loading));
        // A non-cancelable dialog blocks further taps until the request has finished.
        progressDialog.setCancelable(false);
        progressDialog.show();

        final QuestionnaireService service = HttpApiCallerFactory.entity(activity, false).create(QuestionnaireService.class);
        // The questionnaire id, its type and its public match id go as separate arguments, and the
        // whole questionnaire is sent as the body.
        service.insertQuestionnaire(
                        questionnaire.questionnaireId,
                        questionnaire.type,
                        null,
                        questionnaire.publicMatchId,
                        questionnaire
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Questionnaire>() {

                    @Override
                    public void onBeforeCallback() {
                        // Dismisses the progress dialog on the observer's callback path, so the
                        // dialog does not outlive the request.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Questionnaire result) {
                        this.onSubmitSucceeded(result);
                    }

                    public void onSubmitSucceeded(Questionnaire result) {
                        // Cleared before leaving, so the dirty state no longer applies to the back
                        // navigation that follows.
                        hasUnsavedChanges = false;

                        // Drops cached responses of the questionnaire lists, so their next
                        // requests return the submitted state.
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(QuestionnaireFragment.this.getContext()), OfficialQuestionnaireService.class);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(QuestionnaireFragment.this.getContext()), MatchQuestionnairesService.class);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(QuestionnaireFragment.this.getContext()), PersonalQuestionnairesService.class);
                        // Any in-app receiver registered for this action is notified through the
                        // local broadcast manager; nothing leaves the app.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("PUSH_RECEIVED"));

                        // The listener runs before navigation, while the fragment is still
                        // attached.
                        if (listener != null) {
                            listener.onSave();
                        }

                        ((NavigationActivity) activity).forceOnBackPressed();
                    }

                    @Override
                    public Context getContextForObserver() {
                        // The activity captured when the submit started serves as the observer's
                        // context.
                        return activity;
                    }

                });
    }

    public class QuestionnaireAdapter extends AdvancedRecyclerViewAdapter {
        public QuestionnaireAdapter() {
            super(true);
            // Turns on the footer with the close and send buttons; the sections are built
            // immediately after.
            setSupportsFooter(true);

            notifySectionsChanged();
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.include_questionnaire_header;
        }

        @Override
        public QuestionViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public QuestionViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
            // These numbers must match the ones getQuestionViewType returns. For example, "memo"
            // maps to 9, and 9 creates a MemoQuestionViewHolder.
            switch (viewType) {
                case 1:
                    return new RatingQuestionViewHolder(parent);
                case 2:
                    return new SingleSelectQuestionViewHolder(parent);
                case 3:
                    return new MultiSelectQuestionViewHolder(parent);
                case 4:
                    return new RatingTenQuestionViewHolder(parent);
                case 5:
                    return new RatingNAQuestionViewHolder(parent);
                case 6:
                    return new GroupQuestionViewHolder(parent);
                case 7:
                    return new ReadOnlyQuestionViewHolder(parent);
                case 8:
                    return new EditTextQuestionViewHolder(parent);
                case 9:
                    return new MemoQuestionViewHolder(parent);
                case 10:
                    return new EditIntegerQuestionViewHolder(parent);
                case 11:
                    return new EditFloatQuestionViewHolder(parent);
                default:
                    return null;
            }
        }

        @Override
        public int getContentItemViewType(Object item) {
            // Every content item is cast to a QuestionnaireQuestion, so sections may hold only
            // question objects.
            final QuestionnaireQuestion question = (QuestionnaireQuestion)item;
            return getQuestionViewType(question);
        }

        public int getQuestionViewType(QuestionnaireQuestion question) {
            switch (question.type) {
                case "rating":
                    return 1;
                case "singleselect":
                    return 2;
                case "multiselect":
                    return 3;
                case "rating-ten":
                    return 4;
                case "rating-na":
                    return 5;
                case "group":
                    return 6;
                case "read_only":
                    return 7;
                case "edit_text":
                    return 8;
                case "memo":
                    return 9;
                case "edit_integer":
                    return 10;
                case "edit_float":
                    return 11;
                default:
                    // A type string not listed above gets the base adapter's view type.
                    return super.getContentItemViewType(question);
            }
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            final QuestionnaireQuestion question = (QuestionnaireQuestion)item;
            // The holder is cast on the basis that onCreateCustomContentViewHolder returns only
            // QuestionViewHolder subclasses.
            bindQuestion((QuestionViewHolder)holder, question);
        }
        @Override
        public int getFooterLayout() {
            return R.layout.include_questionnaire_footer;
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            // Only the first subject person is pictured. With no subject persons, a tinted generic
            // icon on a grey circle is shown instead.
            if (!questionnaire.subjectPersonsList.isEmpty()) {
                final ImageViewHolder imageViewHolder = new ImageViewHolder(holder.itemView.findViewById(R.id.image));
                imageViewHolder.fillWith(new PersonImageViewModel(questionnaire.subjectPersonsList.get(0), false));
            } else {
                final ImageView imageView = holder.itemView.findViewById(R.id.image);
                imageView.setImageResource(R.drawable.ic_clubmultiple);
                // setPadding takes raw pixels, so this is 2 px on every side whatever the screen
                // density.
                imageView.setPadding(2, 2, 2, 2);
                imageView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_background_grey, null));
                imageView.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(), R.color.icon_tint), PorterDuff.Mode.SRC_IN);
            }

            final TextView title = holder.itemView.findViewById(R.id.title);
            title.setText(questionnaire.title);

            final View subtitle = holder.itemView.findViewById(R.id.subtitle);
            // With an empty subtitle the view is removed from layout, not left as blank space.
            if (!questionnaire.subtitle.isEmpty()) {
                ((TextView) subtitle).setText(questionnaire.subtitle);
                subtitle.setVisibility(View.VISIBLE);
            } else {
                subtitle.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBindFooterViewHolder(FooterViewHolder holder) {
            final View closeButton = holder.itemView.findViewById(R.id.button_close);
            final View sendButton = holder.itemView.findViewById(R.id.button_send);

            // Close goes through the activity's back handling, so it reaches the same path as the
            // system back button.
            closeButton.setOnClickListener(this::onCloseButtonClicked);

            // Without a send option, the send button is hidden and gets no listener.
            if (questionnaire.hasSendOption()) {
                sendButton.setOnClickListener(this::onSendButtonClicked);
            } else {
                sendButton.setVisibility(View.GONE);
            }
        }

        public final void onCloseButtonClicked(View view) {
            requireActivity().onBackPressed();
        }

        public final void onSendButtonClicked(View view) {
            // An incomplete questionnaire shows an info message, and no send dialog appears.
            if (questionnaire.isComplete()) {
                showSendDialogFor(QuestionnaireFragment.this);
            } else {
                AlertUtil.showText(getActivity(), R.string.questions_not_answered, Style.INFO);
            }
        }

        public void bindQuestion(QuestionViewHolder viewHolder, QuestionnaireQuestion question) {
            // Each holder gets this fragment as its update listener, along with the editable flag,
            // so every row reports edits to onQuestionUpdated.
            viewHolder.fillWith(question, QuestionnaireFragment.this, questionnaire.isEditable());
        }

        /**
         * Ungrouped questions are gathered into untitled sections, and each group starts its own
         * titled section. For example, the list A, B (with visible sub B1), group G (with a value,
         * subs G1 and G2), C gives three sections: untitled [A, B, B1], "G" titled [G, G1, G2],
         * and untitled [C].
         */
        public void notifySectionsChanged() {
            final List<AdapterSection> sections = new ArrayList<>();
            final List<Object> currentSectionItems = new ArrayList<>();

            for (Questionnaire.Question question : questionnaire.questionList) {
                if (question.type.equals("group")) {
                    // Items collected before a group are flushed into their own untitled section
                    // first. They are copied because the working list is cleared and reused.
                    if (!currentSectionItems.isEmpty()) {
                        sections.add(new AdapterSection(new ArrayList<>(currentSectionItems)));
                        currentSectionItems.clear();
                    }

                    final List<Object> items = new ArrayList<>();
                    // A group with an empty value gives only its label to the section title, and
                    // its sub questions alone become the rows.
                    if (!TextUtils.isEmpty(question.value)) {
                        items.add(question);
                    }
                    items.addAll(question.getVisibleSubQuestions());

                    // Locale.ROOT keeps the uppercasing the same on every device language,
                    // avoiding locale-specific rules such as the Turkish dotted i.
                    final AdapterSection section = new AdapterSection(question.label.toUpperCase(Locale.ROOT), items);
                    sections.add(section);
                } else {
                    // Both branches add the question itself. A question with visible sub questions
                    // also gets them placed directly after it, one level deep.
                    if (question.getVisibleSubQuestions().isEmpty()) {
                        currentSectionItems.add(question);
                    } else {
                        currentSectionItems.add(question);
                        currentSectionItems.addAll(question.getVisibleSubQuestions());
                    }
                }
            }

            // Trailing ungrouped questions form a final untitled section. An empty questionList
            // gives no sections at all.
            if (!currentSectionItems.isEmpty()) {
                final AdapterSection section = new AdapterSection(new ArrayList<>(currentSectionItems));
                sections.add(section);
            }

            setSections(sections);
        }
    }

    /**
     * Used by the adapter's send button after the completeness check passes.
     */
    public static void showSendDialogFor(QuestionnaireFragment fragment) {
        fragment.showSendDialog();
    }

    public static Questionnaire getQuestionnaire(QuestionnaireFragment fragment) { return fragment.questionnaire; }
    /**
     * Lets outside code set or clear the dirty flag that onBackPressed reads.
     */
    public static void setHasUnsavedChanges(QuestionnaireFragment f, boolean changes) { f.hasUnsavedChanges = changes; }

    /**
     * Its only callback runs after a successful submit.
     */
    public interface UpdateListener {
        void onSave();
    }

}
