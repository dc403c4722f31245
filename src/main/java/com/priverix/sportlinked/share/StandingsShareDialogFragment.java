package com.priverix.sportlinked.share;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.databinding.ItemShareTeamStandingsBinding;
import com.priverix.sportlinked.share.model.TeamStandingsShareItemModel;
import com.priverix.sportlinked.share.viewholder.TeamStandingsShareItemViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Shares a standings table: position, club logo, team, matches and points per team.
 */
public class StandingsShareDialogFragment extends ShareDialogFragment {
    private String title;
    private List<TeamStandingsShareItemModel> rows;

    public static StandingsShareDialogFragment newInstance(String title, List<TeamStandingsShareItemModel> rows) {
        StandingsShareDialogFragment fragment = new StandingsShareDialogFragment();
        fragment.title = title;
        fragment.rows = rows;
        return fragment;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public List<String> getShareLines() {
        return Collections.emptyList();
    }

    @Override
    public RecyclerView.Adapter<?> getShareRows() {
        return new RecyclerView.Adapter<TeamStandingsShareItemViewHolder>() {
            @NonNull
            @Override
            public TeamStandingsShareItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new TeamStandingsShareItemViewHolder(ItemShareTeamStandingsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull TeamStandingsShareItemViewHolder holder, int position) {
                holder.fillWith(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
    }
}
