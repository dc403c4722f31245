/*
 * Binds one team-person row of a match form. fillWith first lets the TeamPersonViewHolder base
 * bind the shared fields, then fills the name and the shirt number editor from a
 * MatchFormTeamPersonViewModel. It also fills the captain flag, birth date, player's pass,
 * staff-function prompt and VSK message. Optional views are probed with findViewById returning
 * null, so the same code works with layouts that lack them. The presence badge is set last through
 * showPresenceStatus.
 */
package com.priverix.sportlinked.team.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.team.viewmodel.MatchFormTeamPersonViewModel;
import com.priverix.sportlinked.util.ui.CircleImageView;

public class MatchFormTeamPersonViewHolder extends TeamPersonViewHolder<MatchFormTeamPersonViewModel> {

    public MatchFormTeamPersonViewHolder(ViewGroup parent) {
        super(R.layout.list_item_detail_person, parent, R.layout.actions_dwf);
    }

    /**
     * Focus is requested before showSoftInput so the input method attaches to this field; flag 0
     * asks for no extra behaviour.
     */
    public final void showSoftKeyboard(final TextView editText, View view) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * A null status hides both the tick circle and the status row. Each of the three handled
     * statuses sets its own icon, a white tint, a colored circle background and the matching
     * label.
     */
    public final void showPresenceStatus(MatchPresenceStateEntity.Status status) {
        CircleImageView circleImageView = itemView.findViewById(R.id.circleImageViewTick);
        circleImageView.setVisibility(status == null ? View.GONE : View.VISIBLE);
        LinearLayout linearLayout = itemView.findViewById(R.id.status_row);
        linearLayout.setVisibility(status == null ? View.GONE : View.VISIBLE);
        TextView text_status = itemView.findViewById(R.id.text_status);
        if (status != null) {
            switch (status) {
                case PRESENT:
                    circleImageView.setImageResource(R.drawable.presence_present_light);
                    circleImageView.setImageTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.white));
                    circleImageView.setBackgroundResource(R.drawable.circle_valid);
                    text_status.setText(R.string.match_presence_present);
                    break;
                case RESERVE:
                    circleImageView.setImageResource(R.drawable.presence_reserve_light);
                    circleImageView.setImageTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.white));
                    circleImageView.setBackgroundResource(R.drawable.circle_alert);
                    text_status.setText(R.string.match_presence_reserve);
                    break;
                case ABSENT:
                    circleImageView.setImageResource(R.drawable.presence_absent_light);
                    circleImageView.setImageTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.white));
                    circleImageView.setBackgroundResource(R.drawable.circle_invalid);
                    text_status.setText(R.string.match_presence_absent);
                    break;
            }
        }
    }


    @Override
    public void fillWith(final MatchFormTeamPersonViewModel viewModel) {
        super.fillWith(viewModel);

        // The shirt-number block runs only when the layout contains the editor. Tapping anywhere
        // in the container focuses the editor and opens the keyboard. The enabled flag is applied
        // to both the container and the editor.
        if (itemView.findViewById(R.id.shirt_number_edit) != null) {
            final TextView shirtNumberEdit = itemView.findViewById(R.id.shirt_number_edit);
            final LinearLayout shirtNumberContainer = itemView.findViewById(R.id.shirt_number_container);
            shirtNumberContainer.setEnabled(viewModel.enabled);
            shirtNumberEdit.setEnabled(viewModel.enabled);
            shirtNumberContainer.setOnClickListener(view -> showSoftKeyboard(shirtNumberEdit, view));
            // Custom background, text and hint colors are applied only when the view model enables
            // them; otherwise the editor keeps its current styling.
            if (viewModel.customShirtNumberColorEnabled) {
                shirtNumberEdit.setBackgroundResource(viewModel.shirtNumberBackgroundImageId);
                shirtNumberEdit.setTextColor(viewModel.shirtNumberTextColor);
                shirtNumberEdit.setHintTextColor(viewModel.shirtNumberHintTextColor);
            }
        }
        final TextView fullName = itemView.findViewById(R.id.text_person_title);
        fullName.setText(String.format("%s %s", viewModel.firstName, viewModel.lastName));
        if (itemView.findViewById(R.id.is_captain) != null)
            itemView.findViewById(R.id.is_captain).setVisibility(viewModel.captainVisibility);

        if (itemView.findViewById(R.id.birthdate) != null) {
            itemView.findViewById(R.id.birthdate).setVisibility(viewModel.dateOfBirthVisibility);
            final TextView dateOfBirth = itemView.findViewById(R.id.birthdate);
            dateOfBirth.setText(viewModel.dateOfBirth);
        }
        if (itemView.findViewById(R.id.playerspass) != null) {
            final TextView playersPassTextView = itemView.findViewById(R.id.playerspass);
            playersPassTextView.setText(viewModel.playersPass);
        }

        // When no staff function description exists, the row shows a localized prompt in the alert
        // color. Otherwise only the color is reset to secondary, and the text and visibility are
        // left as they were.
        TextView functionTextView = itemView.findViewById(R.id.function);
        if (viewModel.isStaffFunctionDescriptionNotAvailable) {
            functionTextView.setVisibility(View.VISIBLE);
            functionTextView.setText(itemView.getContext().getString(R.string.choose_function_for_person));
            functionTextView.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.alert, null));
        } else {
            functionTextView.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.text_secondary, null));
        }

        ImageView imageViewAlert = itemView.findViewById(R.id.image_alert);
        ImageView imageViewError = itemView.findViewById(R.id.image_error);
        TextView text_quaternary_error = itemView.findViewById(R.id.text_quaternary_error);
        // An error takes precedence over a warning. Both show vskMessage, using the error icon
        // with the invalid color or the alert icon with the alert color. With neither, the message
        // is hidden and the alert icon appears only for a missing staff function.
        if (viewModel.hasVSKError) {
            imageViewError.setVisibility(View.VISIBLE);
            imageViewAlert.setVisibility(View.GONE);
            text_quaternary_error.setVisibility(View.VISIBLE);
            text_quaternary_error.setText(viewModel.vskMessage);
            text_quaternary_error.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.invalid, null));
        } else if (viewModel.hasVSKWarning) {
            imageViewError.setVisibility(View.GONE);
            imageViewAlert.setVisibility(View.VISIBLE);
            text_quaternary_error.setVisibility(View.VISIBLE);
            text_quaternary_error.setText(viewModel.vskMessage);
            text_quaternary_error.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.alert, null));
        } else {
            imageViewError.setVisibility(View.GONE);
            if (viewModel.isStaffFunctionDescriptionNotAvailable) {
                imageViewAlert.setVisibility(View.VISIBLE);
            } else {
                imageViewAlert.setVisibility(View.GONE);
            }
            text_quaternary_error.setVisibility(View.GONE);
        }

        showPresenceStatus(viewModel.status);
    }

}
