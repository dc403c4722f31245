/*
 * Builds a pool-assignment share card whose text part is empty and whose content is a list of rows
 * from the input model. The adapter returned by getShareRows maps each row's model class to a view
 * type, creates the matching view holder for that type, and binds the row object to it. The model
 * is read from the arguments on every call rather than held in a field.
 */
package com.priverix.sportlinked.share;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentDoubleBinding;
import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentDoubleMoreBinding;
import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentSingleBigBinding;
import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentSingleSmallBinding;
import com.priverix.sportlinked.share.model.DoubleColumnMorePoolAssignmentItemModel;
import com.priverix.sportlinked.share.model.DoubleColumnPoolAssignmentItemModel;
import com.priverix.sportlinked.share.model.PoolAssignmentsShareInputModel;
import com.priverix.sportlinked.share.model.SingleColumnBigPoolAssignmentItemModel;
import com.priverix.sportlinked.share.viewholder.PoolAssignmentShareDoubleItemViewHolder;
import com.priverix.sportlinked.share.viewholder.PoolAssignmentShareDoubleMoreItemViewHolder;
import com.priverix.sportlinked.share.viewholder.PoolAssignmentShareSingleBigItemViewHolder;
import com.priverix.sportlinked.share.viewholder.PoolAssignmentShareSingleSmallItemViewHolder;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Shares the teams of a pool assignment as rows of club logos and team names.
 */
public class PoolAssignmentsShareDialogFragment extends ShareDialogFragment {

    public static PoolAssignmentsShareDialogFragment newInstance(PoolAssignmentsShareInputModel model) {
        PoolAssignmentsShareDialogFragment fragment = new PoolAssignmentsShareDialogFragment();
        fragment.setArguments(ArgsUtil.asBundle(model, PoolAssignmentsShareInputModel.class));
        return fragment;
    }

    private PoolAssignmentsShareInputModel model() {
        return ArgsUtil.fromArgs(requireArguments(), PoolAssignmentsShareInputModel.class);
    }

    @Override
    public String getShareTitle() {
        return model().title;
    }

    @Override
    public List<String> getShareLines() {
        // An empty list leaves the card's text view blank, so the title and rows carry everything.
        return Collections.emptyList();
    }

    @Override
    public RecyclerView.Adapter<?> getShareRows() {
        return new RecyclerView.Adapter<ViewHolder<Object>>() {
            @Override
            public int getItemViewType(int position) {
                // View types are 0 for a large single-column row, 2 for a two-column row, 3 for a
                // two-column row with the "more" text, and 1 for anything else, which covers the
                // small single-column row.
                Object row = model().rows.get(position);
                if (row instanceof SingleColumnBigPoolAssignmentItemModel) return 0;
                if (row instanceof DoubleColumnPoolAssignmentItemModel) return 2;
                if (row instanceof DoubleColumnMorePoolAssignmentItemModel) return 3;
                return 1;
            }

            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public ViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // These cases must match getItemViewType. An unknown type falls into default and
                // gets the small single-column holder, the same as type 1.
                switch (viewType) {
                    case 0:
                        // The raw ViewHolder cast lets each typed holder be returned as
                        // ViewHolder<Object>. fillWith then receives the row as a plain Object, so
                        // every row must reach the holder whose type getItemViewType chose for it.
                        return (ViewHolder) new PoolAssignmentShareSingleBigItemViewHolder(ItemSharePoolAssignmentSingleBigBinding.inflate(inflater, parent, false));
                    case 2:
                        return (ViewHolder) new PoolAssignmentShareDoubleItemViewHolder(ItemSharePoolAssignmentDoubleBinding.inflate(inflater, parent, false));
                    case 3:
                        return (ViewHolder) new PoolAssignmentShareDoubleMoreItemViewHolder(ItemSharePoolAssignmentDoubleMoreBinding.inflate(inflater, parent, false));
                    default:
                        return (ViewHolder) new PoolAssignmentShareSingleSmallItemViewHolder(ItemSharePoolAssignmentSingleSmallBinding.inflate(inflater, parent, false));
                }
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder<Object> holder, int position) {
                holder.fillWith(model().rows.get(position));
            }

            @Override
            public int getItemCount() {
                // Each call reads the model from the arguments again. For example, a model built
                // by createModel for 10 teams has 5 two-column rows.
                return model().rows.size();
            }
        };
    }
}
