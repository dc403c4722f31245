/*
 * Builds a standings share card from a title string and a list of row models, both stored in the
 * arguments. The text part is empty, and getShareRows returns an adapter that binds one standings
 * view holder per row. The rows are read back from the arguments on each bind and on each count
 * call.
 */
package com.priverix.sportlinked.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.databinding.ItemShareTeamStandingsBinding;
import com.priverix.sportlinked.share.model.TeamStandingsShareItemModel;
import com.priverix.sportlinked.share.viewholder.TeamStandingsShareItemViewHolder;
import com.priverix.sportlinked.util.ArgsUtil;

import java.util.Collections;
import java.util.List;

/**
 * Shares a standings table: position, club logo, team, matches and points per team.
 */
public class StandingsShareDialogFragment extends ShareDialogFragment {

    public static StandingsShareDialogFragment newInstance(String title, List<TeamStandingsShareItemModel> rows) {
        Bundle args = new Bundle();
        // The title and the list are stored by their classes, String and List, and read back with
        // the same classes in getShareTitle and rows().
        args.putAll(ArgsUtil.asBundle(title, String.class));
        args.putAll(ArgsUtil.asBundle(rows, List.class));
        StandingsShareDialogFragment fragment = new StandingsShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    private List<TeamStandingsShareItemModel> rows() {
        // The raw List read back is assumed to hold the models put in by newInstance. Because of
        // the unchecked conversion, a wrong element type would only fail at the cast when a row is
        // bound.
        return ArgsUtil.fromArgs(requireArguments(), List.class);
    }

    @Override
    public String getShareTitle() {
        return ArgsUtil.fromArgs(requireArguments(), String.class);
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
                holder.fillWith(rows().get(position));
            }

            @Override
            public int getItemCount() {
                return rows().size();
            }
        };
    }
}
