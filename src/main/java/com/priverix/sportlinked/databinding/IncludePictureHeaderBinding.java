/*
 * Maps the include_picture_header layout to typed fields: a ConstraintLayout root holding a
 * favorite ImageView, a CircleImageViewNoBorder image and a title TextView. Both inflate overloads
 * inflate the layout and finish in bind. bind finds each child in turn and returns a complete
 * binding only when all of them exist; otherwise it throws, naming the missing view. The root is
 * exposed twice, as rootView through getRoot and as rootPictureHeader.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.CircleImageViewNoBorder;

public final class IncludePictureHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final CircleImageViewNoBorder imageLeft;

  @NonNull
  public final ConstraintLayout rootPictureHeader;

  @NonNull
  public final TextView textTitle;

  public IncludePictureHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageFavorite, @NonNull CircleImageViewNoBorder imageLeft,
      @NonNull ConstraintLayout rootPictureHeader, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageFavorite = imageFavorite;
    this.imageLeft = imageLeft;
    this.rootPictureHeader = rootPictureHeader;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePictureHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePictureHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when it is true, the view is added below
    // with addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.include_picture_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePictureHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block to the throw, with id naming that
    // lookup.
    missingId: {
      // The order is image_favorite, image_left, text_title. For example, if image_favorite exists
      // but image_left does not, the message names image_left.
      id = R.id.image_favorite;
      ImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.image_left;
      CircleImageViewNoBorder imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      // Unlike the children, the root is cast directly and throws ClassCastException if it is not
      // a ConstraintLayout.
      ConstraintLayout rootPictureHeader = (ConstraintLayout) rootView;

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new IncludePictureHeaderBinding((ConstraintLayout) rootView, imageFavorite, imageLeft,
          rootPictureHeader, textTitle);
    }
    // getResourceName gives the readable name of the id that failed, used as the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
