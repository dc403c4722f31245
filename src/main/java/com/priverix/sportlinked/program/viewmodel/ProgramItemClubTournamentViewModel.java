/*
 * Builds the program-list row for a club tournament: the organizing club's logo and name, the
 * tournament name, the viewer's function, and visibilities that depend on whether the tournament's
 * end timestamp is still in the future. Tapping the row opens the tournament screen with the
 * tournament and the perspective as arguments.
 */
package com.priverix.sportlinked.program.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.ClubTournamentFragment;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.user.logic.UserTournaments;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;

public class ProgramItemClubTournamentViewModel extends ProgramItemViewModel {
    @NonNull
    public ClubLogoViewModel organizingClubLogoViewModel;
    @NonNull
    public String organizingClubName;
    @NonNull
    public String tournamentName;
    @Nullable
    public String function;
    public int functionVisibility;
    public int timeVisibility;
    public int finishedVisibility;

    public ProgramItemClubTournamentViewModel(@NonNull Context context,
                                              @NonNull ProgramItemClubTournament programItem,
                                              boolean isSwiping,
                                              UserChildPerspective userChildPerspective) {
        super(programItem);
        // The logo model receives the swiping flag, so it can take the list's motion into account.
        organizingClubLogoViewModel = new ClubLogoViewModel(programItem.clubTournament.organizingClub, isSwiping);
        organizingClubName = programItem.clubTournament.organizingClub.clubName;
        tournamentName = programItem.clubTournament.name;

        // Only the two participant subclasses carry a function; any other tournament item starts
        // with an empty function.
        if (programItem instanceof UserProgram.ProgramItemClubTournamentParticipant) {
            function = ((UserProgram.ProgramItemClubTournamentParticipant) programItem).function;
        } else if (programItem instanceof UserTournaments.ProgramItemClubTournamentParticipant) {
            function = ((UserTournaments.ProgramItemClubTournamentParticipant) programItem).function;
        } else {
            function = "";
        }

        // When viewing as a child, the child's name is appended; for an item without a function
        // this gives " (Name)", which is non-empty and therefore shown.
        if (!userChildPerspective.isUser()){
            function = function + " (" + userChildPerspective.getPerson().getFirstName(true) +")";
        }

        // Hides the function line only when the text is null or empty.
        functionVisibility = TextUtils.isEmpty(function) ? View.GONE: View.VISIBLE;
        // The time is shown while the end timestamp lies in the future; finishedVisibility uses
        // the negated check, so it is shown once the end has passed.
        timeVisibility = DateUtil.isFuture(programItem.clubTournament.endTimestamp) ? View.VISIBLE : View.GONE;
        finishedVisibility = !DateUtil.isFuture(programItem.clubTournament.endTimestamp) ? View.VISIBLE : View.GONE;

        onClickListener = view -> openTournamentDetails(programItem, userChildPerspective, context, view);
    }

    /**
     * Only the tournament itself, not the program item, is bundled with the perspective; context
     * must be a NavigationActivity whose content_frame holds a BaseFragment.
     */
    public static void openTournamentDetails(final ProgramItemClubTournament programItem, final UserChildPerspective userChildPerspective, final Context context, final View button) {

        final Fragment clubTournamentFragment = new ClubTournamentFragment();
        final Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(programItem.clubTournament, ClubTournament.class));
        args.putAll(ArgsUtil.asBundle(userChildPerspective, UserChildPerspective.class));
        clubTournamentFragment.setArguments(args);

        ((BaseFragment) ((NavigationActivity) context).getSupportFragmentManager().findFragmentById(R.id.content_frame))
                .openFragment(clubTournamentFragment);
    }
}
