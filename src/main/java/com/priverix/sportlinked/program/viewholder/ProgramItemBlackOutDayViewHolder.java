/*
 * Binds a blackout-day program row. The base bind first sets the time and click handling. The row
 * then fills the function and title text, shows the exclamation icon only when the model asks for
 * it, and shows each of the three subtitle lines only when its string is non-empty.
 */
package com.priverix.sportlinked.program.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.program.viewmodel.ProgramItemBlackOutDayViewModel;

public class ProgramItemBlackOutDayViewHolder extends ProgramItemViewHolder<ProgramItemBlackOutDayViewModel> {

    public ProgramItemBlackOutDayViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_program_blackout_day);
    }

    @Override
    public void fillWith(ProgramItemBlackOutDayViewModel model) {
        // The base bind runs first, so the time text and the click listener are set or cleared
        // before the blackout-specific fields are filled.
        super.fillWith(model);
        itemView.findViewById(R.id.image_top_left).setVisibility(model.showExclamationIcon ? View.VISIBLE : View.GONE);
        ((TextView) itemView.findViewById(R.id.text_function)).setText(model.functionText);
        ((TextView) itemView.findViewById(R.id.text_title)).setText(model.title);
        // An empty subtitle is set to GONE so it takes no space. The strings must be non-null,
        // because isEmpty is called on each one.
        itemView.findViewById(R.id.text_subtitle1).setVisibility(model.subTitle1.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) itemView.findViewById(R.id.text_subtitle1)).setText(model.subTitle1);

        itemView.findViewById(R.id.text_subtitle2).setVisibility(model.subTitle2.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) itemView.findViewById(R.id.text_subtitle2)).setText(model.subTitle2);

        itemView.findViewById(R.id.text_subtitle3).setVisibility(model.subTitle3.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) itemView.findViewById(R.id.text_subtitle3)).setText(model.subTitle3);
    }

}
