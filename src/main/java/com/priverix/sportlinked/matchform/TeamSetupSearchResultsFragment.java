/*
 * A person search screen for filling a match form team: queries go to
 * SearchMatchFormTeamPersonService, results are listed through the base search fragment, and
 * clicking a result puts it on the form and leaves the screen. setArguments must run first,
 * because it fills perspective, teamPersonsForm and matchFormInfo, which searchPersonImpl,
 * onPersonClicked and onToggleSelected dereference without checks. leftSelected chooses which of
 * the form's two quick-search lists is shown and is also sent with every search. A toggle bar,
 * added once after the first search, flips it. A pick writes into the shared teamPersonsForm,
 * posts a fragment result and pops the back stack.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.matchform.logic.SearchMatchFormTeamPerson;
import com.priverix.sportlinked.matchform.service.SearchMatchFormTeamPersonService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.team.viewholder.TeamPersonViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamPersonViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BasePersonSearchFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.buttons.ToggleBarComponent;
import com.priverix.sportlinked.util.ui.buttons.ToggleBarSelectedState;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.Single;

import java.util.List;

import kotlin.Unit;

public class TeamSetupSearchResultsFragment extends BasePersonSearchFragment<MatchFormTeamPerson, TeamPersonViewModel, TeamPersonViewHolder<TeamPersonViewModel>>
        implements DetailFragment, MatchFormStyleFragment {

    /**
     * Supplies the domain and person id for each search request.
     */
    @Nullable
    public UserChildPerspective perspective;
    /**
     * Shared form that onPersonClicked edits in place, and the source of the quick-search lists
     * shown before any query.
     */
    @Nullable
    public MatchFormTeamPersonsForm teamPersonsForm;
    /**
     * Selects the quick-search list through getQuickSearch(leftSelected), is passed to the search
     * service, and limits the duplicate-player check in onPersonClicked to the left state.
     */
    public boolean leftSelected = true;
    /**
     * Read on each click for the class attributes that set a person's basePlayer and
     * hasPlayersPass.
     */
    @Nullable
    public MatchFormInfo matchFormInfo;
    /**
     * One-shot guard so initUIAfterSearch adds the toggle bar only on its first run for this
     * instance.
     */
    public boolean showSetupTarget = true;

    @NonNull
    @Override
    public Single<List<MatchFormTeamPerson>> searchPersonImpl(Activity activity, @Nullable String orgId, String searchQuery,
            String mostUsed) {
        // Builds a fresh service call for each search. The third flag is the inverse of the base
        // class's more-enabled state, which onToggleSelected sets back to true. The map step
        // unwraps the response into its person list.
        return HttpApiCallerFactory
                .entity(activity, false)
                .create(SearchMatchFormTeamPersonService.class)
                .getSearchMatchFormTeamPerson(
                        perspective.getDomain(),
                        perspective.getPersonId(),
                        teamPersonsForm.publicMatchId,
                        leftSelected,
                        isHome,
                        !isMoreEnabled(),
                        orgId,
                        mostUsed,
                        searchQuery
                )
                .map(TeamSetupSearchResultsFragment::getMatchFormTeamPersons);
    }

    public static List<MatchFormTeamPerson> getMatchFormTeamPersons(SearchMatchFormTeamPerson response) {
        return response.matchFormTeamPersonList;
    }

    /**
     * Overwritten in setArguments, where Bundle.getBoolean yields false if the "isHome" key is
     * absent.
     */
    public boolean isHome = true;

    @Override
    public void setArguments(@NonNull Bundle arguments, boolean fromSetArguments) {
        // The base class handles its own arguments first, then the match-form objects are unpacked
        // from the same bundle.
        super.setArguments(arguments, fromSetArguments);
        isHome = arguments.getBoolean("isHome");
        perspective = ArgsUtil.fromArgs(arguments, UserChildPerspective.class);
        teamPersonsForm = ArgsUtil.fromArgs(arguments, MatchFormTeamPersonsForm.class);
        matchFormInfo = ArgsUtil.fromArgs(arguments, MatchFormInfo.class);
        // Before any query, the list shows the quick-search entries for the initially selected
        // side.
        setSearchResults(teamPersonsForm.matchFormTeamPersons.getQuickSearch(leftSelected));
    }

    public final void onPersonClicked(MatchFormTeamPerson person, View view) {
        // The flags are set on the clicked object before the duplicate checks, so they are applied
        // even when the click is rejected or a stored quick-search entry is used instead.
        person.basePlayer = !matchFormInfo.details.classAttributes.allowsBasePlayers;
        if (matchFormInfo.details.classAttributes.assumePlayersPassPresent) {
            person.hasPlayersPass = 1;
        }

        // The players check runs only when the left side is selected. contains and indexOf both
        // rely on MatchFormTeamPerson equality, not identity.
        if (leftSelected && teamPersonsForm.matchFormTeamPersons.getPlayers().contains(person)) {
            AlertUtil.showText(getActivity(), R.string.already_added, Style.ALERT);
            return;
        } else if (teamPersonsForm.matchFormTeamPersons.getQuickSearch(leftSelected).contains(person)) {
            int indexOfPerson = teamPersonsForm.matchFormTeamPersons.getQuickSearch(leftSelected).indexOf(person);
            teamPersonsForm.matchFormTeamPersons.getQuickSearch(leftSelected).get(indexOfPerson).onMatchForm = true;
        } else {
            // A person found in neither list is appended to matchFormTeamPersonList and flagged as
            // on the form.
            person.onMatchForm = true;
            teamPersonsForm.matchFormTeamPersons.matchFormTeamPersonList.add(person);
        }

        // The result is posted before popping, so the screen listening on
        // "keyDwfSetupHasChangedRequest" learns the setup changed when it returns.
        Bundle bundle = new Bundle();
        bundle.putBoolean("keyDwfSetupHasChanged", true);
        getParentFragmentManager().setFragmentResult("keyDwfSetupHasChangedRequest", bundle);
        getParentFragmentManager().popBackStack();
    }

    @Override
    public View.OnClickListener getOnClickListener(MatchFormTeamPerson person) {
        return view -> onPersonClicked(person, view);
    }

    @NonNull
    @Override
    public TeamPersonViewHolder<TeamPersonViewModel> getViewHolder(ViewGroup parent) {
        // Each result row uses the detail-person layout.
        return new TeamPersonViewHolder<>(R.layout.list_item_detail_person, parent);
    }

    @Override
    public TeamPersonViewModel getViewModel(MatchFormTeamPerson item, boolean sportPicsEnabled) {
        return new TeamPersonViewModel(item, sportPicsEnabled, true);
    }

    @Override
    public int getNoResultsSubTitleHint() {
        return R.string.search_help;
    }

    @Override
    public void initUIAfterSearch() {
        super.initUIAfterSearch();
        if (showSetupTarget) {
            // Inflated with attachToRoot false and then added by hand, so toggleButtonsView is the
            // inflated bar itself and not the container.
            View toggleButtonsView = LayoutInflater.from(getActivity()).inflate(R.layout.include_search_target, (LinearLayout) findViewById(R.id.search_top_container), false);
            ((LinearLayout) findViewById(R.id.search_top_container)).addView(toggleButtonsView);
            ToggleBarComponent toggleBarComponent = toggleButtonsView.findViewById(R.id.toggle_bar_search_target);
            toggleBarComponent.setInitialToggleBarState(true, true);
            toggleBarComponent.setToggleBarSelectedStateListener(this::onToggleSelected);
            // Cleared right after adding, since later searches call initUIAfterSearch again and
            // would stack more bars.
            showSetupTarget = false;
        }
    }

    public final Unit onToggleSelected(ToggleBarSelectedState toggleBarSelectedState) {
        // Any state other than LEFT_SELECTED counts as the right side.
        leftSelected = toggleBarSelectedState == ToggleBarSelectedState.LEFT_SELECTED;
        // Switching side turns "more" back on and shows that side's quick-search list in place of
        // earlier results.
        setMoreEnabled(true);
        setSearchResults(teamPersonsForm.matchFormTeamPersons.getQuickSearch(leftSelected));
        return null;
    }

}
