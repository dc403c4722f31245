/*
 * Shows a competition block as a ViewPager2 of up to three fragment pages: next match, last result
 * and standings. Three dot indicators sit under the pager, and a sentiment image is cross-faded
 * over it once HomeViewModel supplies one. fillWith retries the sentiment image until it is found.
 * It rebuilds the pager adapter only when the pager has none or a different data object arrives,
 * then selects a page and updates the dots. selectedPage is shared by fillWith, updateIndicators
 * and the page callback, so a rebuilt adapter reopens the last page the user viewed.
 */
package com.priverix.sportlinked.home.viewholder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.CurrentStandingsFragment;
import com.priverix.sportlinked.home.LastResultFragment;
import com.priverix.sportlinked.home.NextMatchFragment;
import com.priverix.sportlinked.home.viewmodel.HomeCompetitionDataViewModel;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.viewholder.CrossFadeImageViewHolder;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;

public class HomeCompetitionDataViewHolder extends BaseHomeItemViewHolder<HomeCompetitionDataViewModel>
{
    /**
     * -1 means no page has been chosen yet. The first rebuild then takes the starting page from
     * the home content's selectTab.
     */
    public int selectedPage = -1;

    /**
     * Stays true until a non-null image is found, so every fillWith retries the lookup until then.
     */
    public boolean sentimentImagePending = true;

    /**
     * The data the current pager adapter was built with.
     */
    private UserHomeContent.HomeCompetitionData boundCompetitionData;

    public HomeCompetitionDataViewHolder(ViewGroup parent)
    {
        super(parent, R.layout.home_item_competitiondata);
    }

    /**
     * Needs the pager adapter to be set, since it reads the adapter's item count. dot_1 is always
     * shown, dot_2 only with more than one page, and dot_3 only with more than two. For example,
     * with 2 pages and position 1, dot_2 is active and dot_3 is gone. A position outside 0 to 2
     * leaves all dots inactive.
     */
    public final void updateIndicators(int position)
    {
        selectedPage = position;

        // update circles
        ((ImageView) itemView.findViewById(R.id.dot_1)).setImageResource(position == 0 ? R.drawable.circle_active : R.drawable.circle_inactive);
        ((ImageView) itemView.findViewById(R.id.dot_2)).setImageResource(position == 1 ? R.drawable.circle_active : R.drawable.circle_inactive);
        ((ImageView) itemView.findViewById(R.id.dot_3)).setImageResource(position == 2 ? R.drawable.circle_active : R.drawable.circle_inactive);

        itemView.findViewById(R.id.dot_2).setVisibility(((ViewPager2) itemView.findViewById(R.id.pager)).getAdapter().getItemCount() > 1 ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.dot_3).setVisibility(((ViewPager2) itemView.findViewById(R.id.pager)).getAdapter().getItemCount() > 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * A single instance is kept so that each rebuild can unregister it before registering again.
     * This leaves the pager holding it once.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        @Override
        public void onPageSelected(int position)
        {
            // Only a selection change updates the dots and the remembered page; the scroll events
            // are ignored.
            updateIndicators(position);
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }
    };

    @Override
    public void fillWith(HomeCompetitionDataViewModel homeItemViewModel)
    {
        if (sentimentImagePending)
        {
            Image sentimentImage = HomeViewModel.getInstance(itemView.getContext()).getSentimentImage();

            if (sentimentImage != null)
            {
                // The cross-fade holder is given the sentiment ImageView and the pager view.
                CrossFadeImageViewHolder crossFadeImageHolder = new CrossFadeImageViewHolder(
                        (ImageView) itemView.findViewById(R.id.sentiment_image),
                        itemView.findViewById(R.id.pager));

                // The inline view model always returns the captured image, reports that it is not
                // scrolling, and gives null for both height and width.
                crossFadeImageHolder.fillWith(new BinaryStoreImageViewModel()
                {
                    @Override
                    public Image getImage()
                    {
                        return sentimentImage;
                    }

                    @Override
                    public boolean isScrolling()
                    {
                        return false;
                    }

                    @Override
                    public Integer getHeight()
                    {
                        return null;
                    }

                    @Override
                    public Integer getWidth()
                    {
                        return null;
                    }
                });

                // Cleared only once an image has been filled, so later binds skip the lookup.
                sentimentImagePending = false;
            }
        }

        final UserHomeContent.HomeCompetitionData homeCompetitionData = homeItemViewModel.homeCompetitionData;
        // The fragment in content_frame of the hosting activity becomes the owner of the pager's
        // fragments. The context must be an AppCompatActivity, or the cast throws.
        final Fragment fragment = ((AppCompatActivity) itemView.getContext()).getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // The adapter is rebuilt when a bind brings a different homeCompetitionData, and its
        // methods read the homeCompetitionData it was built with.
        if (((ViewPager2) itemView.findViewById(R.id.pager)).getAdapter() == null || boundCompetitionData != homeCompetitionData)
        {
            // Remembered so that a rebind with the same object, compared by reference, keeps the
            // current adapter and page.
            boundCompetitionData = homeCompetitionData;
            // The anonymous adapter captures the final local homeCompetitionData, so later changes
            // to the field do not affect it.
            FragmentStateAdapter adapter = new FragmentStateAdapter(fragment)
            {
                @Override
                public int getItemCount()
                {
                    // Each non-null part adds a page, the two next matches one together. For
                    // example, nextMatch, previousMatch and standingSnippet give 3.
                    int itemCount = 0;

                    if (homeCompetitionData.nextMatch != null || homeCompetitionData.nextMatchSportlinkClub != null)
                    {
                        itemCount++;
                    }

                    if (homeCompetitionData.previousMatch != null)
                    {
                        itemCount++;
                    }

                    if (homeCompetitionData.standingSnippet != null)
                    {
                        itemCount++;
                    }

                    return itemCount;
                }

                @NonNull
                @Override
                public Fragment createFragment(int position)
                {
                    // Both next-match cases build the same NextMatchFragment from
                    // nextMatchUserChildPerspective. The first branch is taken when nextMatch is
                    // set, the second when only nextMatchSportlinkClub is.
                    if (homeCompetitionData.nextMatch != null && position == 0)
                    {
                        Bundle args = new Bundle();
                        args.putAll(ArgsUtil.asBundle(homeCompetitionData.nextMatchUserChildPerspective, UserChildPerspective.class));
                        NextMatchFragment fragment = new NextMatchFragment();
                        fragment.setArguments(args);
                        return fragment;
                    }

                    if (homeCompetitionData.nextMatchSportlinkClub != null && position == 0)
                    {
                        Bundle args = new Bundle();
                        args.putAll(ArgsUtil.asBundle(homeCompetitionData.nextMatchUserChildPerspective, UserChildPerspective.class));

                        NextMatchFragment fragment = new NextMatchFragment();
                        fragment.setArguments(args);
                        return fragment;
                    }

                    // Shifts position past the next match page. For example, with nextMatch and
                    // previousMatch, position 1 becomes 0 (last result) and position 2 becomes 1
                    // (standings).
                    if (homeCompetitionData.previousMatch != null)
                    {
                        // This decrement runs only when a next match page occupies position 0.
                        if (homeCompetitionData.nextMatch != null || homeCompetitionData.nextMatchSportlinkClub != null)
                        {
                            position--;
                        }

                        // If previousMatch is null, this is skipped and the position falls through
                        // to standings.
                        if (position == 0)
                        {
                            Bundle args = new Bundle();
                            args.putAll(ArgsUtil.asBundle(homeCompetitionData.previousMatchUserChildPerspective, UserChildPerspective.class));

                            LastResultFragment fragment = new LastResultFragment();
                            fragment.setArguments(args);
                            return fragment;
                        }
                    }

                    // Any position after the next match and last result pages shows standings.
                    Bundle args = new Bundle();
                    // Standings use their own perspective, separate from those used by the match
                    // pages.
                    args.putAll(ArgsUtil.asBundle(homeCompetitionData.standingSnippetUserChildPerspective, UserChildPerspective.class));

                    CurrentStandingsFragment fragment = new CurrentStandingsFragment();
                    fragment.setArguments(args);
                    return fragment;
                }
            };

            ((ViewPager2) itemView.findViewById(R.id.pager)).setAdapter(adapter);
            ((ViewPager2) itemView.findViewById(R.id.pager)).unregisterOnPageChangeCallback(pageChangeCallback);
            ((ViewPager2) itemView.findViewById(R.id.pager)).registerOnPageChangeCallback(pageChangeCallback);

            // Only on the first rebuild: selectTab picks the page, but it is forced to 0 when no
            // next match page exists. For example, selectTab 1 with nextMatch set opens the last
            // result page.
            if (selectedPage == -1)
            {
                selectedPage = HomeViewModel.getInstance(itemView.getContext()).getHomeContent().homeCompetitionData.selectTab;
                if (homeCompetitionData.nextMatch == null && homeCompetitionData.nextMatchSportlinkClub == null)
                {
                    selectedPage = 0;
                }
            }

            ((ViewPager2) itemView.findViewById(R.id.pager)).setCurrentItem(selectedPage);

            // Called directly so the dots match selectedPage even if setCurrentItem dispatches no
            // selection change.
            updateIndicators(selectedPage);
        }
    }
}
