/*
 * Binds the complaint editing screen's views to typed fields. inflate builds the tree from
 * R.layout.fragment_complaint_edit and hands the root to bind. bind finds seven required children
 * by id and passes them to the constructor, with the root cast to ScrollView. Lookups run in a
 * fixed order and stop at the first missing id, which becomes a NullPointerException carrying that
 * id's resource name, so no partly filled binding is returned.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class FragmentComplaintEditBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText complaint;

  @NonNull
  public final LinearLayout containerComplaintFragment;

  @NonNull
  public final LinearLayout containerComplaintUsage;

  @NonNull
  public final LinearLayout containerEditText;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView textComplaintUsageSubtitle;

  @NonNull
  public final TextView textComplaintUsageTitle;

  public FragmentComplaintEditBinding(@NonNull ScrollView rootView, @NonNull EditText complaint,
      @NonNull LinearLayout containerComplaintFragment,
      @NonNull LinearLayout containerComplaintUsage, @NonNull LinearLayout containerEditText,
      @NonNull Button submit, @NonNull TextView textComplaintUsageSubtitle,
      @NonNull TextView textComplaintUsageTitle) {
    this.rootView = rootView;
    this.complaint = complaint;
    this.containerComplaintFragment = containerComplaintFragment;
    this.containerComplaintUsage = containerComplaintUsage;
    this.containerEditText = containerEditText;
    this.submit = submit;
    this.textComplaintUsageSubtitle = textComplaintUsageSubtitle;
    this.textComplaintUsageTitle = textComplaintUsageTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComplaintEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComplaintEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attaching, when asked for, happens only through addView.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_complaint_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComplaintEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block with id set to that check's id. For example, if
    // complaint and the three containers exist but submit does not, the error names R.id.submit
    // and the two text views are never looked up.
    missingId: {
      id = R.id.complaint;
      EditText complaint = ViewBindings.findChildViewById(rootView, id);
      if (complaint == null) {
        break missingId;
      }

      id = R.id.container_complaint_fragment;
      LinearLayout containerComplaintFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerComplaintFragment == null) {
        break missingId;
      }

      id = R.id.container_complaint_usage;
      LinearLayout containerComplaintUsage = ViewBindings.findChildViewById(rootView, id);
      if (containerComplaintUsage == null) {
        break missingId;
      }

      id = R.id.container_edit_text;
      LinearLayout containerEditText = ViewBindings.findChildViewById(rootView, id);
      if (containerEditText == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.text_complaint_usage_subtitle;
      TextView textComplaintUsageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textComplaintUsageSubtitle == null) {
        break missingId;
      }

      id = R.id.text_complaint_usage_title;
      TextView textComplaintUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (textComplaintUsageTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up because it is the view passed in. A root that is
      // not a ScrollView throws ClassCastException.
      return new FragmentComplaintEditBinding((ScrollView) rootView, complaint,
          containerComplaintFragment, containerComplaintUsage, containerEditText, submit,
          textComplaintUsageSubtitle, textComplaintUsageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
