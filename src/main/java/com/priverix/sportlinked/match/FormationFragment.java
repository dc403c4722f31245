/*
 * Draws the players of a line-up on a pitch and asks the parent fragment for all data through
 * FormationInterface: the pitch drawable, the formation list and current id, the positions of the
 * current formation and the players holding them. updateUI clears and rebuilds the field on each
 * call, and initUI defers the first build with post so the field has a measured width.
 * nextFormation writes the next formation id back to the parent and then redraws.
 */
package com.priverix.sportlinked.match;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchFormation;
import com.priverix.sportlinked.match.logic.MatchTeamPerson;
import com.priverix.sportlinked.match.viewholder.MatchTeamPersonFormationViewHolder;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import java.util.List;
import java.util.Objects;

/**
 * The field with the players on their formation positions, for the parent fragment, a
 * FormationInterface. Tapping a player tells the parent; unless the parent is view only, tapping
 * the formation's name switches to the next formation.
 */
public class FormationFragment extends BaseFragment {

    /**
     * Cast on each call; throws if there is no parent fragment, or a ClassCastException if the
     * parent does not implement FormationInterface.
     */
    private FormationInterface formation() {
        return (FormationInterface) requireParentFragment();
    }

    @Override
    public int getRootLayout() {
        return R.layout.include_formation_view;
    }

    @Override
    public void initUI() {
        FrameLayout field = findViewById(R.id.baseplayers);
        field.setBackground(formation().getField());
        TextView name = findViewById(R.id.text_formation);
        if (!formation().isViewOnly()) {
            name.setOnClickListener(v -> nextFormation());
        }
        // Posted so the first layout has run, because the column width comes from
        // field.getWidth(), which is 0 before measuring.
        field.post(this::updateUI);
    }

    private void nextFormation() {
        List<MatchFormation> formations = formation().getFormationList();
        if (formations == null || formations.isEmpty()) return;
        // Starts at 0, so if the current id matches no formation the second entry is chosen (or
        // the only one); with duplicate ids the last match counts.
        int index = 0;
        for (int i = 0; i < formations.size(); i++) {
            if (Objects.equals(formations.get(i).formationId, formation().getFormationId())) index = i;
        }
        // Wraps around: with 3 formations and the current one at index 2, (2 + 1) % 3 picks index
        // 0.
        formation().setFormationId(formations.get((index + 1) % formations.size()).formationId);
        updateUI();
    }

    public void updateUI() {
        // Returns early when the fragment is detached or has no view, since a posted call can
        // arrive then.
        if (getContext() == null || getRoot() == null) return;
        FrameLayout field = findViewById(R.id.baseplayers);
        TextView name = findViewById(R.id.text_formation);
        field.removeAllViews();
        // Stays empty when the list is null or no formation has the current id; with duplicate ids
        // the last match wins.
        String formationName = "";
        List<MatchFormation> formations = formation().getFormationList();
        if (formations != null) {
            for (MatchFormation f : formations) {
                if (Objects.equals(f.formationId, formation().getFormationId())) formationName = f.formationName;
            }
        }
        name.setText(formationName);
        List<MatchFormation.FormationPosition> positions = formation().getFormationPositionList();
        // Without positions the field stays empty, since it was cleared above.
        if (positions == null) return;

        int sidePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // The usable width is split into 9 columns with integer division: at a density where 16dp
        // is 40px, a 1000px field gives (1000 - 80) / 9 = 102px per column.
        int xSize = (field.getWidth() - (2 * sidePadding)) / 9;
        // Each row is 40dp high, and rows count up from the bottom because the top margin below is
        // ySize * (9 - y).
        int ySize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        for (MatchFormation.FormationPosition position : positions) {
            MatchTeamPersonFormationViewHolder holder = new MatchTeamPersonFormationViewHolder(R.layout.list_item_teammember_formation, field);
            MatchTeamPerson player = null;
            // The first player whose formationPosition equals the position id takes the slot;
            // positionId must not be null, since equals is called on it.
            for (MatchTeamPerson person : formation().getPlayersWithFormationPosition()) {
                if (position.positionId.equals(person.formationPosition)) {
                    player = person;
                    break;
                }
            }
            if (player != null) {
                holder.fillWith(formation().getViewModel(player, false));
                // Copied to a final local because the lambda cannot capture player, which is
                // reassigned in the loop.
                final MatchTeamPerson clicked = player;
                holder.itemView.setOnClickListener(v -> formation().didClick(clicked));
            } else {
                // A position with no player still gets a holder, drawn as an empty placeholder.
                holder.fillWithEmpty();
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left margin centres the item on column x counted from 1: with the numbers above
            // and x = 3 it is 40 + 102 * 2 + 51 minus half of the width_72dp dimension; the top
            // margin puts y = 9 at the top edge and y = 1 eight rows lower.
            params.setMargins(sidePadding + (xSize * (position.x - 1)) + (xSize / 2) - (getResources().getDimensionPixelSize(R.dimen.width_72dp) / 2),
                    ySize * (9 - position.y), 0, 0);
            holder.itemView.setLayoutParams(params);
            field.addView(holder.itemView);
        }
    }
}
