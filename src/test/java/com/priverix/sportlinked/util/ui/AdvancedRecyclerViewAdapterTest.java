/*
 * Puts an AdvancedRecyclerViewAdapter subclass into a RecyclerView with a
 * StickyHeaderItemDecoration in a plain activity. rows() turns each laid-out row into a string:
 * section titles get a "title:" prefix, names appear as they are, and any other row type appears
 * as its number. The tests cover how sections are laid out, the empty and error rows, collapsing
 * groups and where ads go.
 */
package com.priverix.sportlinked.util.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.ad.model.Ad;
import com.priverix.sportlinked.ad.model.AdCellModel;
import com.priverix.sportlinked.analytics.AnalyticsScreenName;
import com.priverix.sportlinked.util.viewholder.ViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsConnectionErrorViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The sectioned list as a screen shows it: a RecyclerView in an activity with an adapter that
 * plugs its content rows into AdvancedRecyclerViewAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvancedRecyclerViewAdapterTest {

    /** Content rows are names; names starting with the same letter collapse into one group. */
    static class NameAdapter extends AdvancedRecyclerViewAdapter<ViewHolder<String>, String> {
        /**
         * collapse is false by default, so only the collapse test groups rows. retries counts
         * clicks on the error row's retry button.
         */
        boolean collapse;
        int retries;

        NameAdapter() {
            super(false);
        }

        @Override
        public ViewHolder<String> onCreateContentViewHolder(ViewGroup parent) {
            TextView text = new TextView(parent.getContext());
            return new ViewHolder<String>(text) {
                @Override
                public void fillWith(String name) {
                    ((TextView) itemView).setText(name);
                }
            };
        }

        @Override
        public void onBindContentViewHolder(ViewHolder<String> holder, String item) {
            holder.fillWith(item);
        }

        @Override
        public void onBindNoResultsConnectionErrorViewHolder(NoResultsConnectionErrorViewHolder holder) {
            // Hooks the retry button to the counter checked after a failed load.
            holder.setButtonClickListener(v -> retries++);
        }

        @Override
        public boolean shouldCollapse(String leader, String element) {
            // An element joins its leader's group when both start with the same letter: "Anna",
            // "Ada" and "Amy" form one group, and "Bea" stands alone.
            return collapse && leader.charAt(0) == element.charAt(0);
        }
    }

    private RecyclerView list;
    private NameAdapter adapter;

    @Before
    public void showList() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NameAdapter();
        list.setAdapter(adapter);
        list.addItemDecoration(new StickyHeaderItemDecoration());
        // A 4000-pixel height lets every row in these tests be laid out as a child, because rows()
        // sees only children.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4000));
    }

    private void layout() {
        // Idling the main looper applies posted adapter updates before layout reads the rows.
        shadowOf(Looper.getMainLooper()).idle();
        ScreenHost.laidOut(list);
    }

    private List<String> rows() {
        layout();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int type = adapter.getItemViewType(list.getChildAdapterPosition(child));
            TextView header = child.findViewById(R.id.header);
            // View type 1337 is read as a title, using the header view's text if the row has one
            // and otherwise the row's own text.
            if (type == 1337) {
                rows.add("title:" + (header != null ? header.getText() : ((TextView) child).getText()));
            } else if (type == AdvancedRecyclerViewAdapter.VIEWTYPE_CONTENT) {
                rows.add(((TextView) child).getText().toString());
            } else {
                rows.add("type:" + type);
            }
        }
        return rows;
    }

    @Test
    public void showsSectionTitlesElementsAndTheRowsOfEmptySections() {
        assertEquals(0, adapter.getItemCount());

        adapter.setSections(Arrays.asList(
                new AdapterSection<>("Players", Arrays.asList("Anna", "Bea")),
                new AdapterSection<>(null, Collections.singletonList("Coach")),
                new AdapterSection<>("Hidden", new ArrayList<>()),
                new AdapterSection<>("Reserves", new ArrayList<>(), true),
                new AdapterSection<>("Staff", new ArrayList<>(), false, true)));

        // Players gives a title and two names. The untitled section shows just Coach. Empty Hidden
        // shows nothing. Reserves, with the third argument true, keeps its title and adds a 808
        // row. Staff, with the fourth argument true, adds a 2007 row.
        assertEquals(Arrays.asList("title:Players", "Anna", "Bea", "Coach",
                "title:Reserves", "type:808", "title:Staff", "type:2007"), rows());
        // Index 7 is Staff's 2007 row, whose first_name reads "Add".
        TextView addText = list.getChildAt(7).findViewById(R.id.first_name);
        assertEquals("Add", addText.getText().toString());
    }

    @Test
    public void anEmptyListShowsNoResultsAndAFailedLoadShowsItsErrorRowWithRetry() {
        adapter.setSections(new ArrayList<>());
        // An empty section list gives one 1984 row instead of nothing.
        assertEquals(Collections.singletonList("type:1984"), rows());

        adapter.setError(new UnknownHostException("offline"), new AnalyticsScreenName("Test"));
        // An UnknownHostException gives a 2000 row with a retry button. The IllegalStateException
        // below gives a 2001 row instead.
        assertEquals(Collections.singletonList("type:2000"), rows());
        list.getChildAt(0).findViewById(R.id.button_retry).performClick();
        assertEquals(1, adapter.retries);

        adapter.setError(new IllegalStateException("500"), new AnalyticsScreenName("Test"));
        assertEquals(Collections.singletonList("type:2001"), rows());
    }

    @Test
    public void collapsesAGroupIntoOneRowUntilItIsTapped() {
        adapter.collapse = true;
        adapter.setSections(Collections.singletonList(
                new AdapterSection<>("Team", Arrays.asList("Anna", "Ada", "Amy", "Bea"))));

        // Anna, Ada and Amy show as one 5107 row. Clicking it expands them in place.
        assertEquals(Arrays.asList("title:Team", "type:5107", "Bea"), rows());

        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("title:Team", "Anna", "Ada", "Amy", "Bea"), rows());
    }

    @Test
    public void placesAnAdAfterItsContentRowAcrossSectionsAndAForcedAdAfterAShortList() {
        // The ad at 3 lands after the third content row, Cor, even though it sits in the second
        // section. The ad at 9, with its flag true, is placed after Dirk because only four content
        // rows exist.
        adapter.setAds(new AdCellModel[]{new AdCellModel(3, new Ad("a"), false), new AdCellModel(9, new Ad("b"), true)});
        adapter.setSections(Arrays.asList(
                new AdapterSection<>("One", Arrays.asList("Anna", "Bea")),
                new AdapterSection<>("Two", Arrays.asList("Cor", "Dirk"))));

        int ad = AdvancedRecyclerViewAdapter.VIEWTYPE_AD;
        assertEquals(Arrays.asList("title:One", "Anna", "Bea", "title:Two", "Cor", "type:" + ad, "Dirk", "type:" + ad), rows());
    }
}
