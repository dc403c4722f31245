/*
 * Builds a player-of-the-match share card from one serializable input model kept whole in the
 * arguments. model() reads it back on every call. getShareLines lists the preformatted match date,
 * the team pairing, and then each winner's full name in list order.
 */
package com.priverix.sportlinked.share;

import android.os.Bundle;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.share.model.PlayerOfTheMatchShareInputModel;
import com.priverix.sportlinked.util.ArgsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares who was voted player of the match.
 */
public class PlayerOfTheMatchShareDialogFragment extends ShareDialogFragment {

    public static PlayerOfTheMatchShareDialogFragment newInstance(PlayerOfTheMatchShareInputModel model) {
        PlayerOfTheMatchShareDialogFragment fragment = new PlayerOfTheMatchShareDialogFragment();
        fragment.setArguments(ArgsUtil.asBundle(model, PlayerOfTheMatchShareInputModel.class));
        return fragment;
    }

    private PlayerOfTheMatchShareInputModel model() {
        return ArgsUtil.fromArgs(requireArguments(), PlayerOfTheMatchShareInputModel.class);
    }

    @Override
    public String getShareTitle() {
        return getString(R.string.club_share_player_of_the_match);
    }

    @Override
    public List<String> getShareLines() {
        PlayerOfTheMatchShareInputModel model = model();
        List<String> lines = new ArrayList<>();
        lines.add(model.matchDate);
        lines.add(model.matchResultDetails.homeTeam.teamName + " - " + model.matchResultDetails.awayTeam.teamName);
        // The model's constructor replaces a null list with an empty one, so winners is never
        // null. With no winners, the card has only its first two lines.
        for (Person winner : model.winners) {
            lines.add(winner.getFullName(false));
        }
        return lines;
    }
}
