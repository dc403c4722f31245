/*
 * Provides a search screen that reads a query, runs a subclass-supplied search in the background,
 * and lists the results. Subclasses supply the search request, the view models and the view
 * holders. search() trims the query field and shows a blocking progress dialog while searchImpl
 * runs on an IO thread; the result arrives on the main thread and is stored in results and
 * filteredResults. Typing in the query or team name field narrows results through
 * performFiltering. updateUI passes filteredResults to ResultAdapter as one section, adding a
 * "search more" footer only when a query exists, no search is running and moreEnabled is set.
 */
package com.priverix.sportlinked.util.fragments;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.util.BaseTextWatcher;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.viewholder.ViewHolder;
import com.priverix.sportlinked.viewholder.FooterViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSearchFragment<DM, VM, VH extends ViewHolder<VM>> extends BaseToolbarFragment
        implements ScrollFragment {

    /**
     * Set true before the request and reset both in onDone and in doFinally; while true, updateUI
     * hides the footer.
     */
    public boolean searching = false;
    /**
     * True only after a finished search returned an empty list; it picks the hint subtitle in the
     * no-results view.
     */
    public boolean emptyResults = false;
    /**
     * Trimmed text of the last search, or null when the field was empty or cleared; the footer
     * needs it non-null.
     */
    public String searchQuery;
    public List<DM> results = new ArrayList<>();
    /**
     * The list the adapter shows. It may be the very same object as results, after
     * setSearchResults or the default performFiltering, so mutating one can change the other.
     */
    public List<DM> filteredResults = new ArrayList<>();

    /**
     * Gates the footer; the footer click and a TOO_MANY_SEARCH_RESULTS_REFINE_SEARCH condition
     * error both turn it off.
     */
    public boolean moreEnabled = true;

    /**
     * Decides whether the extra person filters appear when the server asks to refine the search.
     */
    public boolean filtersEnabled() {
        return true;
    }

    @Override
    public int getTitle() {
        return R.string.search;
    }

    private void onSearchClick(View view) {
        search(requireActivity());
    }

    /**
     * Returning true only for IME_ACTION_SEARCH lets other editor actions keep their default
     * handling.
     */
    private boolean onQueryEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(requireActivity());
            handled = true;
        }
        return handled;
    }

    /**
     * Like the query action, it calls search(), which takes its text from the query field.
     */
    private boolean onTeamNameEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(requireActivity());
            handled = true;
        }
        return handled;
    }

    @Override
    public final int getRootLayout() {
        return R.layout.fragment_search_base;
    }

    @Override
    public final void initUIAfterToolbar() {
        findViewById(R.id.search).setOnClickListener(this::onSearchClick);
        ((EditText) findViewById(R.id.query)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The default performFiltering returns the same list it was given. That identity
                // is detected below, so typing only redraws when a subclass really filtered or
                // the shown list changed.
                if (getResults(BaseSearchFragment.this) != null) {
                    List previous = getFilteredResults(BaseSearchFragment.this);
                    // Filtering always starts from the full results, not the previous filtered
                    // list, so deleting characters widens the list again.
                    setFilteredResults(BaseSearchFragment.this, performFiltering(s, getResults(BaseSearchFragment.this)));

                    if (getFilteredResults(BaseSearchFragment.this) != getResults(BaseSearchFragment.this)
                            || previous != getFilteredResults(BaseSearchFragment.this)) {
                        try {
                            updateUI();
                        } catch (Exception e) {
                            // Ignore
                        }
                    }
                }
            }
        });
        ((EditText) findViewById(R.id.query)).setOnEditorActionListener(this::onQueryEditorAction);

        ((EditText) findViewById(R.id.team_name)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters only while the team name field has focus, so text set on it while
                // another view is focused leaves the list alone.
                if (findViewById(R.id.team_name).hasFocus()) {
                    if (getResults(BaseSearchFragment.this) != null) {
                        List previous = getFilteredResults(BaseSearchFragment.this);
                        setFilteredResults(BaseSearchFragment.this, performFiltering(s, getResults(BaseSearchFragment.this)));

                        if (getFilteredResults(BaseSearchFragment.this) != getResults(BaseSearchFragment.this)
                                || previous != getFilteredResults(BaseSearchFragment.this)) {
                            try {
                                updateUI();
                            } catch (Exception e) {
                                // Ignore
                            }
                        }
                    }
                }
            }
        });
        ((EditText) findViewById(R.id.team_name)).setOnEditorActionListener(this::onTeamNameEditorAction);
        findViewById(R.id.list).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new ResultAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());

        // updateUI casts the list's adapter to ResultAdapter, so it must run after the adapter is
        // set above.
        initUIAfterSearch();
        updateUI();
    }

    public void initUIAfterSearch() {

    }

    /**
     * Must return a non-null list. Returning the results object unchanged, when the previous
     * filtered list was also that object, skips the redraw.
     */
    public List<DM> performFiltering(CharSequence constraint, List<DM> results) {
        return results;
    }

    public int getMoreMessage() {
        return R.string.search_more_message;
    }

    public boolean isMoreEnabled() {
        return moreEnabled;
    }

    /**
     * isScrolling comes from the adapter at bind time.
     */
    public abstract VM getViewModel(DM item, boolean isScrolling);

    /**
     * The returned Single is subscribed on the IO scheduler and observed on the main thread by
     * search().
     */
    public abstract Single<List<DM>> searchImpl(Activity activity, String query);

    /**
     * A new ResultAdapter forces every row to be rebuilt through getViewHolder. The work is posted
     * to the UI thread, so callers may be on any thread.
     */
    public void invalidateViewHolder() {
        requireActivity().runOnUiThread(this::setupResultList);
    }

    private void setupResultList() {
        findViewById(R.id.list).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new ResultAdapter());
        // The list keeps the decorations added in initUIAfterToolbar.
        updateUI();
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return (RecyclerView) findViewById(R.id.list);
    }

    public int getNoResultsTitle() {
        return R.string.no_results;
    }

    public int getNoResultsSubTitle() {
        return R.string.no_search_results;
    }

    public int getNoResultsSubTitleHint() {
        return getNoResultsSubTitle();
    }

    public int getNoResultsImage() {
        return R.drawable.no_results;
    }

    public View.OnClickListener getNoResultsOnClickListener() {
        return null;
    }

    /**
     * Leaves results and the list untouched and does not call updateUI; only the search state is
     * reset.
     */
    public void clearQuery() {
        ((TextView) findViewById(R.id.query)).setText("");
        emptyResults = false;
        searchQuery = null;
    }

    public abstract VH getViewHolder(ViewGroup parent);

    public View.OnClickListener getOnClickListener(DM item) {
        return null;
    }

    /**
     * A null argument keeps the current lists but still refreshes. A non-null list becomes both
     * results and filteredResults as one shared object.
     */
    public void setSearchResults(List<DM> results) {
        if (results != null) {
            this.results = results;
            this.filteredResults = results;
        }
        try {
            updateUI();
        } catch (Exception e) {
            // Ignore
        }
    }

    public void setMoreEnabled(boolean moreEnabled) {
        this.moreEnabled = moreEnabled;
        try {
            updateUI();
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    public void updateUI() {
        // Example: searchQuery "abc", searching false and moreEnabled true show the footer; the
        // same state with searching true hides it.
        boolean footerEnabled =
                searchQuery != null && !searching && moreEnabled;
        ((AdvancedRecyclerViewAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).setSupportsFooter(footerEnabled);
        ((ResultAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }

    public class ResultAdapter extends AdvancedRecyclerViewAdapter<VH, DM> {

        public ResultAdapter() {
            super(false);
        }

        public void notifySectionsChanged() {
            List<AdapterSection<DM>> sections = new ArrayList<>();
            // The section gets a copy, so later clear/addAll on filteredResults does not change
            // rows already handed to the adapter.
            sections.add(new AdapterSection<>(new ArrayList<>(getFilteredResults(BaseSearchFragment.this))));
            setSections(sections);
        }

        @Override
        public void onBindFooterViewHolder(FooterViewHolder viewHolder) {
            ((ImageView) viewHolder.itemView.findViewById(R.id.image)).setImageResource(R.drawable.search_light);
            viewHolder.itemView.findViewById(R.id.image).setBackgroundResource(R.drawable.circle_primary_add);
            ((TextView) viewHolder.itemView.findViewById(R.id.first_name)).setText(R.string.search_more);
            viewHolder.itemView.findViewById(R.id.function).setVisibility(View.VISIBLE);
            viewHolder.itemView.findViewById(R.id.detail_row).setVisibility(View.VISIBLE);
            ((TextView) viewHolder.itemView.findViewById(R.id.function)).setText(getMoreMessage());
            ((TextView) viewHolder.itemView.findViewById(R.id.last_name)).setText(R.string.empty);
            viewHolder.itemView.findViewById(R.id.secondary).setVisibility(View.GONE);

            viewHolder.itemView.setOnClickListener(this::onFooterClick);
        }

        /**
         * Hides the keyboard, scrolls to the top, then repeats the search. moreEnabled is set
         * directly without a refresh, so the footer disappears on the next updateUI, such as the
         * one in onDone.
         */
        private void onFooterClick(View v) {
            ((InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getRoot().getWindowToken(), 0);

            ((RecyclerView) findViewById(R.id.list)).smoothScrollToPosition(0);
            setMoreEnabledField(BaseSearchFragment.this, false);
            search(getActivity());
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder viewHolder) {
            super.onBindNoResultsViewHolder(viewHolder);
            ((TextView) viewHolder.itemView.findViewById(R.id.subtitle)).setText(emptyResults ? getNoResultsSubTitleHint() : getNoResultsSubTitle());
            ((TextView) viewHolder.itemView.findViewById(R.id.title)).setText(getNoResultsTitle());
            ((ImageView) viewHolder.itemView.findViewById(R.id.image)).setImageResource(getNoResultsImage());
            // A null listener removes any click handling from the no-results row.
            viewHolder.itemView.setOnClickListener(getNoResultsOnClickListener());
        }

        @Override
        public void onBindContentViewHolder(VH viewHolder, DM item) {
            viewHolder.fillWith(getViewModel(item, isScrolling()));
            View.OnClickListener onClickListener = getOnClickListener(item);
            if (onClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> this.handleItemClick(onClickListener, v));
            }
        }

        /**
         * A failure to hide the keyboard is swallowed so the item's own listener still runs.
         */
        private void handleItemClick(View.OnClickListener listener, final View v) {
            try {
                ((InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
            } catch (Throwable t) {
                // Ignore
            }
            listener.onClick(v);
        }

        @Override
        public VH onCreateContentViewHolder(ViewGroup parent) {
            return getViewHolder(parent);
        }

        @Override
        public int getFooterLayout() {
            return R.layout.list_item_search_footer;
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_section;
        }
    }

    public void search(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);

        emptyResults = false;

        searchQuery = ((TextView) findViewById(R.id.query)).getText().toString().trim();
        // Example: "   " trims to "", so searchQuery becomes null and the method returns before
        // setting searching or showing the dialog.
        if (TextUtils.isEmpty(searchQuery)) {
            searchQuery = null;
            return;
        }

        searching = true;

        // Not cancelable; onBeforeCallback dismisses it when the response arrives.
        ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setCancelable(false);
        progress.setMessage(activity.getString(R.string.searching) + " '" + searchQuery + "'");
        progress.show();

        // doFinally resets searching on success, error or disposal. The subscription goes through
        // autoDisposeConverter.
        searchImpl(activity, searchQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> searching = false)
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<DM>>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        progress.dismiss();
                        BaseSearchFragment.this.findViewById(R.id.list).setEnabled(true);
                    }

                    @Override
                    public boolean onConditionErrors(JSONObject errors) throws JSONException {
                        // When the server reports too many results, the extra filters are shown if
                        // filtersEnabled allows it and the footer is switched off; the default
                        // condition handling still runs afterwards.
                        if (ConditionError.contains(errors, "TOO_MANY_SEARCH_RESULTS_REFINE_SEARCH")) {
                            findViewById(R.id.person_extra_search).setVisibility(filtersEnabled() ? View.VISIBLE : View.GONE);
                            setMoreEnabled(false);
                        }
                        return super.onConditionErrors(errors);
                    }

                    @Override
                    public void onDone(List<DM> result) {
                        searching = false;

                        // results is replaced and filteredResults is refilled with the full
                        // result, so the text in the filter fields is not reapplied until it
                        // changes again. Example: 3 items give emptyResults false and three rows.
                        setResults(BaseSearchFragment.this, result);
                        filteredResults.clear();
                        filteredResults.addAll(result);
                        BaseSearchFragment.this.emptyResults = filteredResults.isEmpty();
                        updateUI();
                        ((RecyclerView) findViewById(R.id.list)).smoothScrollToPosition(0);
                    }
                });
    }

    /**
     * Static accessors on the raw type read and write the fields directly. The watchers and
     * adapter use them without triggering updateUI.
     */
    public static boolean isEmptyResults(BaseSearchFragment instance) {
        return instance.emptyResults;
    }

    public static void setEmptyResults(BaseSearchFragment instance, boolean emptyResults) {
        instance.emptyResults = emptyResults;
    }

    public static List getResults(BaseSearchFragment instance) {
        return instance.results;
    }

    public static void setResults(BaseSearchFragment instance, List results) {
        instance.results = results;
    }

    public static List getFilteredResults(BaseSearchFragment instance) {
        return instance.filteredResults;
    }

    public static void setFilteredResults(BaseSearchFragment instance, List filteredResults) {
        instance.filteredResults = filteredResults;
    }

    public static void setMoreEnabledField(BaseSearchFragment instance, boolean moreEnabled) {
        instance.moreEnabled = moreEnabled;
    }

    public static void setSearching(BaseSearchFragment instance, boolean searching) {
        instance.searching = searching;
    }

}
