/*
 * Hosts a FormationFragment as a child and acts as its data source through FormationInterface. The
 * answers come from the MatchFormInfo and MatchFormTeamPersonsForm read in setArguments, so that
 * method must run before any getter. Every getter dereferences one of those objects. The selected
 * formation is the formationId of the team-persons input form. When there is no input form, null
 * is used as the id, and setFormationId stores nothing. Persons with a formation position are the
 * players on the field, and the rest are the substitutes. The toolbar back button returns through
 * the activity's back handling.
 */
package com.priverix.sportlinked.matchform;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.FormationFragment;
import com.priverix.sportlinked.match.FormationInterface;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchFormation;
import com.priverix.sportlinked.match.logic.MatchTeamPerson;
import com.priverix.sportlinked.match.viewmodel.MatchTeamPersonFormationViewModel;
import com.priverix.sportlinked.matchform.datamodel.MatchFormTeamPersonsFormEntity;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import java.util.Collections;
import java.util.List;

public class MatchFormFormationFragment extends BaseToolbarFragment implements MatchFormStyleFragment, FormationInterface {

    public MatchFormTeamPersonsForm matchFormTeamPersonsForm;
    public MatchFormInfo matchFormInfo;

    @Override
    public boolean allowsBasePlayers() {
        return matchFormInfo.details.classAttributes.allowsBasePlayers;
    }

    @Override
    public void didClick(MatchTeamPerson matchTeamPerson) {

    }

    @Override
    public int currentIndex() {
        // A null formation list gives 0. Otherwise List.indexOf gives -1 when the formation found
        // for the current id is not an element of the list.
        return matchFormInfo.matchFormationList == null ? 0 : matchFormInfo.matchFormationList.indexOf(matchFormInfo.getFormation(matchFormTeamPersonsForm.inputForm != null ? matchFormTeamPersonsForm.inputForm.formationId : null));
    }

    @Override
    public List<TeamPersonFunction> getAllFunctions() {
        return this.matchFormInfo.teamPersonFunctionList;
    }

    @Override
    public Drawable getField() {
        // Picks the indoor pitch drawable when isFieldIndoor holds, and the regular pitch
        // otherwise.
        return isFieldIndoor() ? ResourcesCompat.getDrawable(getResources(), R.drawable.field_indoor, null)  : ResourcesCompat.getDrawable(getResources(), R.drawable.field, null);
    }

    @Override
    public String getFormationId() {
        return matchFormTeamPersonsForm.inputForm != null ? matchFormTeamPersonsForm.inputForm.formationId : null;
    }

    @Override
    public List<MatchFormation> getFormationList() {
        return this.matchFormInfo.matchFormationList;
    }

    @Override
    public List<MatchFormation.FormationPosition> getFormationPositionList() {
        // The result of getFormation is dereferenced directly, so it must not be null for the
        // current id, including a null id.
        return this.matchFormInfo.getFormation(matchFormTeamPersonsForm.inputForm != null ? matchFormTeamPersonsForm.inputForm.formationId : null).formationPositionList;
    }

    @Override
    public List<? extends MatchTeamPerson> getPlayersWithFormationPosition() {
        return this.matchFormTeamPersonsForm.matchFormTeamPersons.getPlayersWithFormationPosition();
    }

    @Override
    public List<? extends MatchTeamPerson> getSubstitutes() {
        // Substitutes are the team persons with no formation position, the complement of
        // getPlayersWithFormationPosition.
        return this.matchFormTeamPersonsForm.matchFormTeamPersons.getPlayersWithoutFormationPosition();
    }

    @Override
    public TeamPersonFunction getTeamPersonFunction(String functionId) {
        return this.matchFormInfo.getTeamPersonFunction(functionId);
    }

    @Override
    public MatchTeamPersonFormationViewModel getViewModel(MatchTeamPerson matchTeamPerson, boolean showNumbers) {
        // A new view model is built on each call, and its events come from an empty list rather
        // than from match data.
        return new MatchTeamPersonFormationViewModel(matchTeamPerson, getActivity(), showNumbers, new MatchEvents(Collections.emptyList()), Boolean.FALSE);
    }

    @Override
    public void initUIAfterToolbar() {
        // The child formation fragment goes into R.id.container with no tag. The transaction is
        // committed asynchronously, so the child is not attached right after this line.
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.container, new FormationFragment(), null);
        transaction.commit();
        // Throws ClassCastException if the host activity is not a NavigationActivity.
        final NavigationActivity activity = (NavigationActivity) requireActivity();
        // The back arrow is set only when the activity has a drawer toggle. Otherwise the toolbar
        // keeps its default navigation.
        if (activity.getActionBarDrawerToggle() != null) {
            activity.enableToolbarBackNavigation();
            activity.getActionBarDrawerToggle().setToolbarNavigationClickListener(view -> navigateBack(activity, view));
        }
    }

    @Override
    public boolean isFieldIndoor() {
        // The && short-circuits, so sportId is read only when Config.isKNVB() holds. Both
        // conditions must be true for the indoor field.
        return Config.isKNVB() && this.matchFormInfo.details.competitionDetails.sportId.contains("-ZA-");
    }

    @Override
    public boolean isViewOnly() {
        return viewOnly;
    }

    public static void navigateBack(final NavigationActivity activity, final View view) {
        activity.onBackPressed();
    }

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        // Defaults to true when the arguments lack "viewOnly", so the screen is read-only unless
        // the caller says otherwise.
        viewOnly = args.getBoolean("viewOnly", true);
        matchFormInfo = ArgsUtil.fromArgs(args, MatchFormInfo.class);
        matchFormTeamPersonsForm = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class);
    }

    @Override
    public void setFormationId(String s) {
        // Without an input form the new id is dropped, and getFormationId keeps returning null.
        if (this.matchFormTeamPersonsForm.inputForm != null)
            this.matchFormTeamPersonsForm.inputForm.formationId = s;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_matchform_formation_parent;
    }

    @Override
    public int getTitle() {
        return R.string.show_formation;
    }

    public boolean viewOnly;
}
