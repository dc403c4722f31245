/*
 * Lists the user's questionnaires in a RecyclerView and opens the tapped one in a
 * QuestionnaireFragment. The list gets its adapter while still empty, then the questionnaires are
 * fetched on an IO thread. On the main thread the result's per-day groups are flattened into the
 * shared questionnaires list, which the adapter reads for its count and its rows. The adapter is
 * then told to redraw. The subscription goes through autoDisposeConverter().
 */
package com.priverix.sportlinked.questionnaire;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.questionnaire.service.PersonalQuestionnairesService;
import com.priverix.sportlinked.user.logic.Questionnaires;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own questionnaires, newest first; a tap opens one to fill in.
 */
public class PersonalQuestionnairesFragment extends BaseToolbarFragment {

    /**
     * The adapter's only data source; it is filled only in onDone on the main thread, where the
     * adapter also reads it.
     */
    public final List<Questionnaire> questionnaires = new ArrayList<>();

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public int getTitle() {
        return R.string.questionnaire_now;
    }

    @Override
    public void initUIAfterToolbar() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Attached before the fetch, so the list shows zero rows until the result arrives.
        list.setAdapter(new QuestionnairesAdapter());
        // Network work runs on the IO scheduler, and the result comes back on the main thread
        // because it touches the list.
        HttpApiCallerFactory.entity(requireContext(), true).create(PersonalQuestionnairesService.class)
                .getQuestionnaires()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Questionnaires>() {
                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }

                    @Override
                    public void onDone(Questionnaires result) {
                        // Clearing first makes a repeated fetch replace the rows instead of adding
                        // duplicates.
                        questionnaires.clear();
                        // groupPerDay gets a new copy of the response list; the rows keep the
                        // order of the days and, within each day, the order of the questionnaires
                        // as groupPerDay returns them.
                        for (List<Questionnaire> day : Questionnaires.groupPerDay(new ArrayList<>(result.questionnaireList))) {
                            questionnaires.addAll(day);
                        }
                        // Redraws every row, since the whole list was replaced.
                        list.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    /**
     * Hands the questionnaire to QuestionnaireFragment as its arguments, in a bundle built by
     * ArgsUtil, and then opens that fragment.
     */
    public final void open(Questionnaire questionnaire) {
        QuestionnaireFragment fragment = new QuestionnaireFragment();
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(questionnaire, Questionnaire.class));
        fragment.setArguments(args);
        openFragment(fragment);
    }

    public class QuestionnairesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A two-line platform row: text1 holds the description and text2 the start date.
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and the row
            // needs no extra fields.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Questionnaire questionnaire = questionnaires.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(questionnaire.description);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(questionnaire.startDateTime == null ? ""
                    : DateUtil.createClientTimestampString(questionnaire.startDateTime, "EEEE d MMMM"));
            // The listener is set again on every bind, so a recycled row opens the questionnaire
            // it now shows.
            holder.itemView.setOnClickListener(v -> open(questionnaire));
        }

        @Override
        public int getItemCount() {
            return questionnaires.size();
        }
    }
}
