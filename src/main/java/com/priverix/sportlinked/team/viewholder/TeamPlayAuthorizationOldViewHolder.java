/*
 * Binds a small square row for one play-authorization entry. fillWith shows the team through the
 * base class plus a match count and color swatch; the number is white on the text_secondary swatch
 * and text_primary otherwise. fillWithEmpty is for an entry without a team: it clears the image,
 * shows fixed labels and hides the last name and separator.
 */
package com.priverix.sportlinked.team.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewmodel.TeamPlayAuthorizationOldViewModel;

public class TeamPlayAuthorizationOldViewHolder<T extends TeamPlayAuthorizationOldViewModel> extends TeamViewHolder<T> {

    public TeamPlayAuthorizationOldViewHolder(ViewGroup parent) {
        super(R.layout.list_item_detail_square_small, parent, R.layout.actions_number);
    }

    /**
     * Does not call the base fillWith, so no team fields are bound and the number's text color is
     * not set here.
     */
    public void fillWithEmpty(T viewModel) {
        ((ImageView) itemView.findViewById(R.id.image)).setImageBitmap(null);
        ((TextView) itemView.findViewById(R.id.first_name)).setText(itemView.getContext().getString(R.string.play_authorization_nr_matches_to_play));
        ((TextView) itemView.findViewById(R.id.first_name)).setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Last name, separator and function are optional in the layout and are only touched when
        // present.
        if (itemView.findViewById(R.id.last_name) != null) {
            itemView.findViewById(R.id.last_name).setVisibility(View.GONE);
        }
        if (itemView.findViewById(R.id.name_separator) != null) {
            itemView.findViewById(R.id.name_separator).setVisibility(View.GONE);
        }
        if (itemView.findViewById(R.id.function) != null) {
            ((TextView)itemView.findViewById(R.id.function)).setText(itemView.getContext().getString(R.string.play_authorization_nr_matches_to_play_sub));
        }
        ((TextView)itemView.findViewById(R.id.number)).setText(viewModel.getNrMatches());
        itemView.findViewById(R.id.color).setBackgroundResource(viewModel.getColorId());

    }

    @Override
    public void fillWith(T viewModel) {
        // fill base class
        super.fillWith(viewModel);

        // number
        ((TextView)itemView.findViewById(R.id.number)).setText(viewModel.getNrMatches());
        // getColorId sets the swatch and also decides the number color below: white when the
        // swatch is text_secondary, text_primary for any other color.
        itemView.findViewById(R.id.color).setBackgroundResource(viewModel.getColorId());

        // text color
        ((TextView)itemView.findViewById(R.id.number)).setTextColor(ContextCompat.getColor(itemView.getContext(), viewModel.getColorId() == R.color.text_secondary ? R.color.white : R.color.text_primary));
    }
}
