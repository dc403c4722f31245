/*
 * Ties the view tree of the personal-data layout to typed fields, so callers reach each input,
 * checkbox, spinner, warning text and privacy-level control without repeated lookups. Callers
 * either inflate the layout through one of the inflate overloads or hand an already inflated root
 * to bind. Both paths end in bind, which looks up every child by id and only then calls the
 * constructor. The resulting object holds no state beyond those final references. getRoot hands
 * back the top LinearLayout for the caller to place on screen.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds one final reference per required view in the layout; inflate and bind build instances
 * through the public constructor, which any caller may also use directly with views it already
 * holds.
 */
public final class FragmentPersonalDataBinding implements ViewBinding {
  /**
   * The layout's top view, typed as LinearLayout because bind casts the inflated root to that
   * type; getRoot returns it unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addressDataWarning;

  @NonNull
  public final LinearLayout bugfixedFocusCaptureOnLogin;

  @NonNull
  public final TextInputEditText city;

  @NonNull
  public final TextView communicationDataWarning;

  @NonNull
  public final AppCompatSpinner countrySpinner;

  @NonNull
  public final TextInputEditText day;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final CheckBox enableSoccerPartnerMail;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final AppCompatSpinner genderSpinner;

  @NonNull
  public final TextInputEditText houseNumber;

  @NonNull
  public final TextInputEditText infix;

  @NonNull
  public final TextInputEditText initials;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextView minorWarning;

  @NonNull
  public final TextInputEditText mobile;

  @NonNull
  public final TextInputEditText month;

  @NonNull
  public final CheckBox newsletter;

  @NonNull
  public final TextInputEditText numberAppendix;

  @NonNull
  public final LinearLayout optIn;

  @NonNull
  public final CircleImageView personPhoto;

  @NonNull
  public final TextView personalDataInfo;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final LinearLayout photoContainer;

  @NonNull
  public final TextView photoWarning;

  @NonNull
  public final TextView privacyInfo;

  @NonNull
  public final LinearLayout privacyLevelLimitedContainer;

  @NonNull
  public final ImageView privacyLevelLimitedSelector;

  @NonNull
  public final LinearLayout privacyLevelNormalContainer;

  @NonNull
  public final ImageView privacyLevelNormalSelector;

  @NonNull
  public final LinearLayout privacyLevelOpenContainer;

  @NonNull
  public final ImageView privacyLevelOpenSelector;

  @NonNull
  public final LinearLayout privacyLevelPrivateContainer;

  @NonNull
  public final ImageView privacyLevelPrivateSelector;

  @NonNull
  public final LinearLayout privacyPanel;

  @NonNull
  public final Button save;

  @NonNull
  public final TextInputEditText streetName;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextInputLayout textInputLayoutMobile;

  @NonNull
  public final TextInputLayout textInputLayoutPhone;

  @NonNull
  public final TextInputEditText year;

  @NonNull
  public final TextInputEditText zipcode;

  public FragmentPersonalDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressDataWarning, @NonNull LinearLayout bugfixedFocusCaptureOnLogin,
      @NonNull TextInputEditText city, @NonNull TextView communicationDataWarning,
      @NonNull AppCompatSpinner countrySpinner, @NonNull TextInputEditText day,
      @NonNull TextInputEditText email, @NonNull CheckBox enableSoccerPartnerMail,
      @NonNull TextInputEditText firstName, @NonNull AppCompatSpinner genderSpinner,
      @NonNull TextInputEditText houseNumber, @NonNull TextInputEditText infix,
      @NonNull TextInputEditText initials, @NonNull TextInputEditText lastName,
      @NonNull TextView minorWarning, @NonNull TextInputEditText mobile,
      @NonNull TextInputEditText month, @NonNull CheckBox newsletter,
      @NonNull TextInputEditText numberAppendix, @NonNull LinearLayout optIn,
      @NonNull CircleImageView personPhoto, @NonNull TextView personalDataInfo,
      @NonNull TextInputEditText phone, @NonNull LinearLayout photoContainer,
      @NonNull TextView photoWarning, @NonNull TextView privacyInfo,
      @NonNull LinearLayout privacyLevelLimitedContainer,
      @NonNull ImageView privacyLevelLimitedSelector, @NonNull LinearLayout privacyLevelNormalContainer,
      @NonNull ImageView privacyLevelNormalSelector, @NonNull LinearLayout privacyLevelOpenContainer,
      @NonNull ImageView privacyLevelOpenSelector,
      @NonNull LinearLayout privacyLevelPrivateContainer,
      @NonNull ImageView privacyLevelPrivateSelector, @NonNull LinearLayout privacyPanel,
      @NonNull Button save, @NonNull TextInputEditText streetName,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextInputLayout textInputLayoutMobile,
      @NonNull TextInputLayout textInputLayoutPhone, @NonNull TextInputEditText year,
      @NonNull TextInputEditText zipcode) {
    // Each field is assigned once here and is final, so a binding always refers to the views it
    // was built with; a re-inflated layout needs a new bind.
    this.rootView = rootView;
    this.addressDataWarning = addressDataWarning;
    this.bugfixedFocusCaptureOnLogin = bugfixedFocusCaptureOnLogin;
    this.city = city;
    this.communicationDataWarning = communicationDataWarning;
    this.countrySpinner = countrySpinner;
    this.day = day;
    this.email = email;
    this.enableSoccerPartnerMail = enableSoccerPartnerMail;
    this.firstName = firstName;
    this.genderSpinner = genderSpinner;
    this.houseNumber = houseNumber;
    this.infix = infix;
    this.initials = initials;
    this.lastName = lastName;
    this.minorWarning = minorWarning;
    this.mobile = mobile;
    this.month = month;
    this.newsletter = newsletter;
    this.numberAppendix = numberAppendix;
    this.optIn = optIn;
    this.personPhoto = personPhoto;
    this.personalDataInfo = personalDataInfo;
    this.phone = phone;
    this.photoContainer = photoContainer;
    this.photoWarning = photoWarning;
    this.privacyInfo = privacyInfo;
    this.privacyLevelLimitedContainer = privacyLevelLimitedContainer;
    this.privacyLevelLimitedSelector = privacyLevelLimitedSelector;
    this.privacyLevelNormalContainer = privacyLevelNormalContainer;
    this.privacyLevelNormalSelector = privacyLevelNormalSelector;
    this.privacyLevelOpenContainer = privacyLevelOpenContainer;
    this.privacyLevelOpenSelector = privacyLevelOpenSelector;
    this.privacyLevelPrivateContainer = privacyLevelPrivateContainer;
    this.privacyLevelPrivateSelector = privacyLevelPrivateSelector;
    this.privacyPanel = privacyPanel;
    this.save = save;
    this.streetName = streetName;
    this.swipeContainer = swipeContainer;
    this.textInputLayoutMobile = textInputLayoutMobile;
    this.textInputLayoutPhone = textInputLayoutPhone;
    this.year = year;
    this.zipcode = zipcode;
  }

  /**
   * Satisfies the ViewBinding contract by returning the same root object on every call, not a new
   * inflation.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's top element cannot be turned
   * into LayoutParams; the caller supplies those when adding the root to a container.
   */
  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * parent.addView after inflation.
   */
  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can create LayoutParams matching the parent's type, but
    // attachToRoot is false so the returned view is the layout root itself and not the parent;
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_personal_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the child lookups run on the same tree either way, and
    // a missing id fails here even after the view was added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by id, in the fixed order below, and builds the
   * binding only if every one is present; rootView must itself be a LinearLayout because of the
   * cast at the end. The first missing id ends the search and the method throws, so later ids are
   * not checked and no partial binding is returned.
   */
  @NonNull
  public static FragmentPersonalDataBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message then names.
    int id;
    // Each step below first stores its id, then searches the descendants of rootView for it, and
    // breaks out of this block on null; reaching the return means all lookups succeeded.
    missingId: {
      id = R.id.address_data_warning;
      // The lookup's result is cast to the declared type on assignment, so a view with this id but
      // another class raises ClassCastException here rather than a null break.
      TextView addressDataWarning = ViewBindings.findChildViewById(rootView, id);
      if (addressDataWarning == null) {
        break missingId;
      }

      id = R.id.bugfixed_focus_capture_on_login;
      LinearLayout bugfixedFocusCaptureOnLogin = ViewBindings.findChildViewById(rootView, id);
      if (bugfixedFocusCaptureOnLogin == null) {
        break missingId;
      }

      id = R.id.city;
      TextInputEditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.communication_data_warning;
      TextView communicationDataWarning = ViewBindings.findChildViewById(rootView, id);
      if (communicationDataWarning == null) {
        break missingId;
      }

      id = R.id.country_spinner;
      AppCompatSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.day;
      TextInputEditText day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.enable_soccer_partner_mail;
      CheckBox enableSoccerPartnerMail = ViewBindings.findChildViewById(rootView, id);
      if (enableSoccerPartnerMail == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextInputEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.gender_spinner;
      AppCompatSpinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.house_number;
      TextInputEditText houseNumber = ViewBindings.findChildViewById(rootView, id);
      if (houseNumber == null) {
        break missingId;
      }

      id = R.id.infix;
      TextInputEditText infix = ViewBindings.findChildViewById(rootView, id);
      if (infix == null) {
        break missingId;
      }

      id = R.id.initials;
      TextInputEditText initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextInputEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.minor_warning;
      TextView minorWarning = ViewBindings.findChildViewById(rootView, id);
      if (minorWarning == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextInputEditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.month;
      TextInputEditText month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.newsletter;
      CheckBox newsletter = ViewBindings.findChildViewById(rootView, id);
      if (newsletter == null) {
        break missingId;
      }

      id = R.id.number_appendix;
      TextInputEditText numberAppendix = ViewBindings.findChildViewById(rootView, id);
      if (numberAppendix == null) {
        break missingId;
      }

      id = R.id.opt_in;
      LinearLayout optIn = ViewBindings.findChildViewById(rootView, id);
      if (optIn == null) {
        break missingId;
      }

      id = R.id.person_photo;
      CircleImageView personPhoto = ViewBindings.findChildViewById(rootView, id);
      if (personPhoto == null) {
        break missingId;
      }

      id = R.id.personal_data_info;
      TextView personalDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (personalDataInfo == null) {
        break missingId;
      }

      id = R.id.phone;
      TextInputEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.photo_container;
      LinearLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.photo_warning;
      TextView photoWarning = ViewBindings.findChildViewById(rootView, id);
      if (photoWarning == null) {
        break missingId;
      }

      id = R.id.privacy_info;
      TextView privacyInfo = ViewBindings.findChildViewById(rootView, id);
      if (privacyInfo == null) {
        break missingId;
      }

      // Each privacy level is looked up as a container plus a separate selector image, and all
      // four pairs are required, so removing one level from the layout makes bind throw.
      id = R.id.privacy_level_limited_container;
      LinearLayout privacyLevelLimitedContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyLevelLimitedContainer == null) {
        break missingId;
      }

      id = R.id.privacy_level_limited_selector;
      ImageView privacyLevelLimitedSelector = ViewBindings.findChildViewById(rootView, id);
      if (privacyLevelLimitedSelector == null) {
        break missingId;
      }

      id = R.id.privacy_level_normal_container;
      LinearLayout privacyLevelNormalContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyLevelNormalContainer == null) {
        break missingId;
      }

      id = R.id.privacy_level_normal_selector;
      ImageView privacyLevelNormalSelector = ViewBindings.findChildViewById(rootView, id);
      if (privacyLevelNormalSelector == null) {
        break missingId;
      }

      id = R.id.privacy_level_open_container;
      LinearLayout privacyLevelOpenContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyLevelOpenContainer == null) {
        break missingId;
      }

      id = R.id.privacy_level_open_selector;
      ImageView privacyLevelOpenSelector = ViewBindings.findChildViewById(rootView, id);
      if (privacyLevelOpenSelector == null) {
        break missingId;
      }

      id = R.id.privacy_level_private_container;
      LinearLayout privacyLevelPrivateContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyLevelPrivateContainer == null) {
        break missingId;
      }

      id = R.id.privacy_level_private_selector;
      ImageView privacyLevelPrivateSelector = ViewBindings.findChildViewById(rootView, id);
      if (privacyLevelPrivateSelector == null) {
        break missingId;
      }

      id = R.id.privacy_panel;
      LinearLayout privacyPanel = ViewBindings.findChildViewById(rootView, id);
      if (privacyPanel == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.street_name;
      TextInputEditText streetName = ViewBindings.findChildViewById(rootView, id);
      if (streetName == null) {
        break missingId;
      }

      // This id is spelled swipeContainer in the layout, unlike the snake_case ids around it, so
      // renaming it in XML changes the R.id constant used here.
      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The TextInputLayout wrappers for mobile and phone are bound in addition to their edit
      // texts, so both the wrapper and the field with these ids must stay in the layout.
      id = R.id.text_input_layout_mobile;
      TextInputLayout textInputLayoutMobile = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutMobile == null) {
        break missingId;
      }

      id = R.id.text_input_layout_phone;
      TextInputLayout textInputLayoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPhone == null) {
        break missingId;
      }

      id = R.id.year;
      TextInputEditText year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      id = R.id.zipcode;
      TextInputEditText zipcode = ViewBindings.findChildViewById(rootView, id);
      if (zipcode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children were found, so a layout whose top
      // element has another type fails with ClassCastException here, not with the missing-id
      // error.
      return new FragmentPersonalDataBinding((LinearLayout) rootView, addressDataWarning,
          bugfixedFocusCaptureOnLogin, city, communicationDataWarning, countrySpinner, day, email,
          enableSoccerPartnerMail, firstName, genderSpinner, houseNumber, infix, initials, lastName,
          minorWarning, mobile, month, newsletter, numberAppendix, optIn, personPhoto,
          personalDataInfo, phone, photoContainer, photoWarning, privacyInfo,
          privacyLevelLimitedContainer, privacyLevelLimitedSelector, privacyLevelNormalContainer,
          privacyLevelNormalSelector, privacyLevelOpenContainer, privacyLevelOpenSelector,
          privacyLevelPrivateContainer, privacyLevelPrivateSelector, privacyPanel, save,
          streetName, swipeContainer, textInputLayoutMobile, textInputLayoutPhone, year, zipcode);
    }
    // Turns the failing id back into its full resource name. For example, if the city lookup
    // fails, id is left at R.id.city and the name ends in :id/city, so the message points at the
    // exact view to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, since the binding's fields
    // cannot hold null; callers see only the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
