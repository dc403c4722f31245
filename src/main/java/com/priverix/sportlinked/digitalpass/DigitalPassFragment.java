/*
 * Shows a person's digital pass as a card with a front and a back. setArguments unpacks an
 * optional trainer license, the pass, the person and an access-card flag from the Bundle into
 * public fields. initUI then fills the card from those fields, so it reads null unless the
 * arguments were set first. The access-card flag and the KNVB configuration switch labels, logos,
 * text size and background colours. Tapping the card container runs flipCard, which animates the
 * parent of both sides.
 */
package com.priverix.sportlinked.digitalpass;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.matchform.MatchFormStyleFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.user.logic.UserDigitalPass;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.ui.FlipAnimation;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

public class DigitalPassFragment extends BaseFragment implements MatchFormStyleFragment {
    /**
     * When this is null, the label shows the pass label and the UEFA logo stays hidden.
     */
    public UserDigitalPass.TrainerLicense trainerLicense;
    public UserDigitalPass userDigitalPass;
    public Person person;
    /**
     * When true, the card type and season description are shown, the label is hidden, and both
     * sides use the digital pass background instead of white.
     */
    public boolean accessCard;

    /**
     * Ignores the clicked view and looks up both sides again on every tap.
     */
    private void onFlipClick(View view) {
        flipCard(findViewById(R.id.front), findViewById(R.id.back));
    }

    @Override
    public void initUI() {
        {
            ImageView unionImage = (ImageView) findViewById(R.id.union_image);
            unionImage.setImageResource(Util.getLogoForUnion());
        }
        {
            ImageViewHolder uvh = new ImageViewHolder(findViewById(R.id.image));
            uvh.fillWith(new PersonImageViewModel(person, false));
        }

        // Sets the starting state so that the back is GONE. flipCard checks visibility to choose
        // its direction, so the first tap flips forward.
        findViewById(R.id.loading).setVisibility(View.GONE);
        findViewById(R.id.sportlink_image).setVisibility(View.VISIBLE);
        findViewById(R.id.front).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setVisibility(View.GONE);
        findViewById(R.id.flip_container).setOnClickListener(this::onFlipClick);

        // Birthdate is shown only in the KNVB configuration. Otherwise it keeps whatever
        // visibility the layout gives it.
        if(Config.isKNVB()) {
            findViewById(R.id.birthdate).setVisibility(View.VISIBLE);
            TextView birthdate = (TextView) findViewById(R.id.birthdate);
            birthdate.setText(DateUtil.createClientDateString(userDigitalPass.dateOfBirth, "d MMMM yyyy"));
        }

        // The season text needs both the access-card flag and a non-null, non-empty description.
        // Otherwise the view is hidden.
        if(accessCard && !TextUtils.isEmpty(userDigitalPass.seasonDescription)) {
            TextView seasonDescription = (TextView) findViewById(R.id.season_description);
            seasonDescription.setText(userDigitalPass.seasonDescription);
            findViewById(R.id.season_description).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.season_description).setVisibility(View.GONE);
        }

        // person must be non-null here, because its fields are read directly.
        findViewById(R.id.personid).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.personid)).setText(person.personId);
        ((TextView) findViewById(R.id.first_name)).setText(person.getFirstName(true));
        ((TextView) findViewById(R.id.last_name)).setText(person.getLastName(true));
        ((TextView) findViewById(R.id.ageclass)).setText(person.ageClassName);
        // The UEFA logo needs both the KNVB configuration and a trainer license.
        findViewById(R.id.uefa_logo).setVisibility(Config.isKNVB() && trainerLicense != null ? View.VISIBLE : View.GONE);
        // Without a license, the pass label is trimmed, which requires digitalPassLabel to be
        // non-null.
        if (trainerLicense == null) {
            ((TextView) findViewById(R.id.label)).setText(userDigitalPass.digitalPassLabel.trim());
        } else {
            ((TextView) findViewById(R.id.label)).setText(trainerLicense.getFullLicenseDescription());
        }
        findViewById(R.id.label).setVisibility(accessCard ? View.GONE : View.VISIBLE);

        // KNVB enlarges the front card type text to 18 density-independent pixels.
        if(Config.isKNVB()) {
            ((TextView) findViewById(R.id.card_type_front)).setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        }

        findViewById(R.id.card_type_front).setVisibility(accessCard ? View.VISIBLE : View.GONE);
        // Both sides get the same colour, so a flip does not change the card's background.
        findViewById(R.id.front).setBackgroundColor(ContextCompat.getColor(requireContext() , accessCard ? R.color.digital_pass_background : R.color.white));
        findViewById(R.id.back).setBackgroundColor(ContextCompat.getColor(requireContext() , accessCard ? R.color.digital_pass_background : R.color.white));
    }

    /**
     * Animates the shared parent of both sides. The flip direction follows the current side: if
     * the front is already gone, the card shows its back and the flip runs in reverse to the
     * front. The card stays on the side it turned to.
     */
    public final void flipCard(View front, View back) {
        ViewGroup parent = (ViewGroup) front.getParent();
        FlipAnimation flipAnimation = new FlipAnimation(front, back);
        if (front.getVisibility() == View.GONE) {
            flipAnimation.reverse();
        }
        // Cancels a flip still in progress before starting the new one, so rapid taps do not run
        // two animations on the parent at once.
        parent.clearAnimation();
        parent.startAnimation(flipAnimation);
    }

    @Override
    public int getRootLayout() {
        // The fragment's view is the digital pass list item layout.
        return R.layout.list_item_digital_pass;
    }

    @Override
    public void setArguments(Bundle arguments, boolean fromSetArguments) {
        super.setArguments(arguments, fromSetArguments);
        trainerLicense = ArgsUtil.fromArgs(arguments, UserDigitalPass.TrainerLicense.class);
        userDigitalPass = ArgsUtil.fromArgs(arguments, UserDigitalPass.class);
        person = ArgsUtil.fromArgs(arguments, Person.class);
        // The flag falls back to false when the key is absent. A null Bundle would throw here.
        this.accessCard = arguments.getBoolean("accessCard", false);
    }
}
