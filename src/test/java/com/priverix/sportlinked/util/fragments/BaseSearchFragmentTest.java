/*
 * Tests BaseSearchFragment through two screens. One is the local PersonNameSearch, whose
 * searchImpl answers in memory. The other is FavoritesSearchFragment, served by the backend rule
 * after sign-in. Each search types into the query field, clicks search and waits on a condition.
 * shownRows then reads the laid-out list rows as strings. Together they cover results, the
 * empty-result row, the refine panel opened by a too-many-results error, and a blank query that
 * never calls searchImpl.
 */
package com.priverix.sportlinked.util.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.favorites.FavoritesSearchFragment;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The generic search screen, through the favourites search and a person search: type a query,
 * search, and see the results, the empty result, or the server's request to refine the search.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseSearchFragmentTest {

    /** A person search whose server knows two persons named Anna and finds too many for "a". */
    public static class PersonNameSearch extends BaseSearchFragment<String, String, ViewHolder<String>> {
        /**
         * Records every query that reaches searchImpl, so anEmptyQueryDoesNotSearch can show a
         * blank query never got here.
         */
        final List<String> queries = new ArrayList<>();

        @Override
        public Single<List<String>> searchImpl(Activity activity, String query) {
            queries.add(query);
            // Queries shorter than two characters fail with an HTTP 400 whose JSON carries
            // condition code TOO_MANY_SEARCH_RESULTS_REFINE_SEARCH, which the screen should answer
            // by opening the refine panel.
            if (query.length() < 2) {
                String body = "{\"conditionErrors\":[{\"code\":\"TOO_MANY_SEARCH_RESULTS_REFINE_SEARCH\","
                        + "\"message\":\"Too many results, refine your search\",\"severity\":\"error\"}]}";
                return Single.error(new HttpException(Response.error(400,
                        ResponseBody.create(MediaType.parse("application/json"), body))));
            }
            List<String> persons = new ArrayList<>();
            for (String name : Arrays.asList("Anna de Vries", "Anna Smit", "Bea Jansen")) {
                // This is a case-insensitive substring match, so "ann" finds both Annas, and "an"
                // finds all three because of "Jansen".
                if (name.toLowerCase().contains(query.toLowerCase())) {
                    persons.add(name);
                }
            }
            return Single.just(persons);
        }

        @Override
        public String getViewModel(String item, boolean isScrolling) {
            return item;
        }

        @Override
        public ViewHolder<String> getViewHolder(ViewGroup parent) {
            // The row is a bare TextView with no first_name or subtitle child, so shownRows falls
            // through to reading the row's own text.
            return new ViewHolder<String>(new TextView(parent.getContext())) {
                @Override
                public void fillWith(String name) {
                    ((TextView) itemView).setText(name);
                }
            };
        }
    }

    @Rule
    public StandInBackend backend = new StandInBackend();

    private AppCompatActivity activity;
    private PersonNameSearch search;
    private BooleanSupplier searching;

    /**
     * Waits on PersonNameSearch's own searching flag. The favourites tests pass the supplier set
     * up in openFavoritesSearch instead.
     */
    private void searchFor(String query) {
        searchFor(query, () -> !search.searching);
    }

    private void searchFor(String query, BooleanSupplier done) {
        ((EditText) activity.findViewById(R.id.query)).setText(query);
        activity.findViewById(R.id.search).performClick();
        ScreenHost.waitUntil(done);
    }


    private List<String> shownRows() {
        // Each laid-out child counts as one row. A row shows its first_name text if it has one,
        // "none:" plus the subtitle for the no-results row, and otherwise its own text.
        RecyclerView list = ScreenHost.laidOut(activity.findViewById(R.id.list));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.first_name);
            TextView noResults = row.findViewById(R.id.subtitle);
            rows.add(name != null ? name.getText().toString()
                    : noResults != null ? "none:" + noResults.getText() : ((TextView) row).getText().toString());
        }
        return rows;
    }

    /**
     * Opens PersonNameSearch without signing in, because its searchImpl never calls the backend.
     */
    private void open() {
        search = new PersonNameSearch();
        activity = ScreenHost.show(search);
    }

    private AppCompatActivity openFavoritesSearch(Favorites.FavoriteType target) {
        backend.signIn();
        FavoritesSearchFragment screen = new FavoritesSearchFragment();
        Bundle args = new Bundle();
        // A null target leaves "searchTarget" out of the arguments, so the search is not limited
        // to one kind.
        if (target != null) {
            args.putSerializable("searchTarget", target);
        }
        screen.setArguments(args);
        activity = ScreenHost.show(screen);
        searching = () -> !screen.searching;
        return activity;
    }

    @Test
    public void searchingShowsWhatTheServerFinds() {
        openFavoritesSearch(null);

        // Even with the surrounding spaces the search finds both entries, the team first and then
        // the club.
        searchFor("  rivals ", searching);

        assertEquals(Arrays.asList("Rivals H1", "HC Rivals"), shownRows());
    }

    @Test
    public void aTeamSearchShowsOnlyTeamsAndSaysSoWhenNothingIsFound() {
        openFavoritesSearch(Favorites.FavoriteType.TEAM);

        searchFor("rivals", searching);
        assertEquals(Collections.singletonList("Rivals H1"), shownRows());

        searchFor("nobody", searching);
        // An empty result shows exactly one row, carrying the no_search_results text.
        assertEquals(Collections.singletonList("none:" + activity.getString(R.string.no_search_results)), shownRows());
    }

    @Test
    public void whenTheServerFindsTooManyTheRefinePanelOpensAndSearchMoreStops() {
        open();
        View refinePanel = activity.findViewById(R.id.person_extra_search);
        assertEquals(View.GONE, refinePanel.getVisibility());

        // Waits for the panel itself to become visible rather than for the searching flag to
        // clear.
        searchFor("a", () -> refinePanel.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, refinePanel.getVisibility());
        // After the refine request, no row offers search_more.
        assertTrue(shownRows().stream().noneMatch(row -> row.equals(activity.getString(R.string.search_more))));
    }

    @Test
    public void anEmptyQueryDoesNotSearch() {
        open();
        // Only spaces: the search still waits for the searching flag to clear, but the assertion
        // shows searchImpl was never reached.
        searchFor("   ");

        assertTrue(search.queries.isEmpty());
    }
}
