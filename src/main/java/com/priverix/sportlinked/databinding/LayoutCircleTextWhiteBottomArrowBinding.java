/*
 * Binds the layout_circle_text_white_bottom_arrow layout, a LinearLayout root that holds a
 * FrameLayout container, a value text and a line view. inflate builds the tree and passes it to
 * bind. bind looks up the three children by id in that order and throws an error naming the first
 * one that is missing. rootView and rootContainer refer to the same LinearLayout.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class LayoutCircleTextWhiteBottomArrowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerCircleText;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView textValue;

  /**
   * Typed only as View, so any view class carrying id view_line is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewLine;

  public LayoutCircleTextWhiteBottomArrowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerCircleText, @NonNull LinearLayout rootContainer,
      @NonNull TextView textValue, @NonNull View viewLine) {
    this.rootView = rootView;
    this.containerCircleText = containerCircleText;
    this.rootContainer = rootContainer;
    this.textValue = textValue;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCircleTextWhiteBottomArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCircleTextWhiteBottomArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_circle_text_white_bottom_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCircleTextWhiteBottomArrowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Trace: a root containing container_circle_text and text_value but no view_line leaves id at
    // R.id.view_line when the break runs.
    missingId: {
      id = R.id.container_circle_text;
      FrameLayout containerCircleText = ViewBindings.findChildViewById(rootView, id);
      if (containerCircleText == null) {
        break missingId;
      }

      // The root is reused, not looked up. A root that is not a LinearLayout throws
      // ClassCastException here, after container_circle_text was found but before text_value is
      // checked.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.text_value;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new LayoutCircleTextWhiteBottomArrowBinding((LinearLayout) rootView,
          containerCircleText, rootContainer, textValue, viewLine);
    }
    // Example message: "Missing required view with ID: com.priverix.sportlinked:id/view_line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
