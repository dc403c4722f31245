/*
 * Binds a team-manager person row: the base person fields, a tappable shirt-number container that
 * focuses the edit field and opens the soft keyboard, optional shirt-number colors and several
 * optional rows filled only when the layout has them. A status area is then chosen by priority: a
 * missing staff function first, then a VSK warning or error, then any non-empty message, else
 * nothing. Each branch sets the icon, icon tint and text colors itself, because a recycled row may
 * still hold the previous person's look.
 */
package com.priverix.sportlinked.team.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewmodel.TeamManagerTeamPersonViewModel;

public class TeamPersonTeamManagerViewHolder extends TeamPersonViewHolder<TeamManagerTeamPersonViewModel> {

    public TeamPersonTeamManagerViewHolder(ViewGroup parent) {
        super(R.layout.list_item_detail_person, parent, R.layout.actions_teammanager);
    }

    private void focusAndShowKeyboard(TextView shirtNumberEdit, View view) {
        shirtNumberEdit.requestFocus();
        final InputMethodManager imm = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks for the keyboard with no extra show options.
        imm.showSoftInput(shirtNumberEdit, 0);
    }

    @Override
    public void fillWith(TeamManagerTeamPersonViewModel viewModel) {
        // fill base class
        super.fillWith(viewModel);

        final TextView shirtNumberEdit = itemView.findViewById(R.id.shirt_number_edit);

        LinearLayout shirtNumberTouch = itemView.findViewById(R.id.shirt_number_container);
        // Setting the listener on each bind replaces the one from the previous person.
        shirtNumberTouch.setOnClickListener(view -> {
            focusAndShowKeyboard(shirtNumberEdit, view);
        });
        // The background value is used as a resource id, while the text and hint values are passed
        // as color ints.
        if(viewModel.customShirtNumberColorEnabled)
        {
            shirtNumberEdit.setBackgroundResource(viewModel.shirtNumberBackgroundColor);
            shirtNumberEdit.setTextColor(viewModel.shirtNumberTextColor);
            shirtNumberEdit.setHintTextColor(viewModel.shirtNumberHintTextColor);
        }

        // Each optional view is looked up and null-checked, so this holder works with layouts that
        // lack it.
        if (itemView.findViewById(R.id.on_dwf) != null) {
            itemView.findViewById(R.id.on_dwf_container).setVisibility(viewModel.onMatchFormVisibility);
            final TextView onDWFNumber = itemView.findViewById(R.id.on_dwf);
            onDWFNumber.setText(viewModel.onDWF);
        }
        if (itemView.findViewById(R.id.personid) != null) {
            itemView.findViewById(R.id.personid).setVisibility(View.VISIBLE);
            final TextView personIdTV = itemView.findViewById(R.id.personid);
            personIdTV.setText(viewModel.personId);
        }
        if (itemView.findViewById(R.id.ageclass) != null) {
            itemView.findViewById(R.id.ageclass).setVisibility(View.VISIBLE);
            final TextView ageClassTV = itemView.findViewById(R.id.ageclass);
            ageClassTV.setText(viewModel.ageClass);
        }
        // Captain and player-pass markers are always hidden on this row when the layout has them.
        if (itemView.findViewById(R.id.is_captain) != null) {
            itemView.findViewById(R.id.is_captain).setVisibility(View.GONE);
        }
        if (itemView.findViewById(R.id.playerspass) != null) {
            itemView.findViewById(R.id.playerspass).setVisibility(View.GONE);
        }
        if (itemView.findViewById(R.id.birthdate) != null) {
            itemView.findViewById(R.id.birthdate).setVisibility(viewModel.dateOfBirthVisibility);
            final TextView functionNumber= itemView.findViewById(R.id.birthdate);
            functionNumber.setText(viewModel.dateOfBirth);
        }

        ImageView alertImageView = itemView.findViewById(R.id.image_alert);
        TextView functionTextView = itemView.findViewById(R.id.function);
        LinearLayout statusRow = itemView.findViewById(R.id.status_row);
        TextView statusTextView = itemView.findViewById(R.id.text_status);

        // A missing staff function outranks any VSK state or message: the function text turns into
        // an alert-colored prompt and the status row is hidden.
        if (viewModel.isStaffFunctionDescriptionNotAvailable) {
            alertImageView.setVisibility(View.VISIBLE);
            alertImageView.setImageResource(R.drawable.ic_roundalert_filled);
            // Clears a green tint that the message branch may have left on a recycled row.
            alertImageView.clearColorFilter();
            statusRow.setVisibility(View.GONE);
            functionTextView.setVisibility(View.VISIBLE);
            functionTextView.setText(itemView.getContext().getString(R.string.choose_function_for_person));
            functionTextView.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.alert, null));
        } else if (viewModel.hasVSKWarning || viewModel.hasVSKError) {
            alertImageView.setVisibility(View.VISIBLE);
            alertImageView.setImageResource(R.drawable.ic_roundalert_filled);
            alertImageView.clearColorFilter();
            functionTextView.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.text_secondary, null));
            statusRow.setVisibility(View.VISIBLE);
            statusTextView.setText(viewModel.message);
            statusTextView.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.alert, null));
        } else if (viewModel.message != null && !viewModel.message.isEmpty()) {
            alertImageView.setVisibility(View.VISIBLE);
            alertImageView.setImageResource(R.drawable.ic_roundcheck_filled);
            alertImageView.setColorFilter(ResourcesCompat.getColor(itemView.getResources(), R.color.valid, null));
            functionTextView.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.text_secondary, null));
            statusRow.setVisibility(View.VISIBLE);
            statusTextView.setText(viewModel.message);
            statusTextView.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.valid, null));
        } else {
            alertImageView.setVisibility(View.GONE);
            alertImageView.setColorFilter(ResourcesCompat.getColor(itemView.getResources(), R.color.alert, null));
            functionTextView.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.text_secondary, null));
            statusRow.setVisibility(View.GONE);
            statusTextView.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.text_secondary, null));
        }
    }
}
