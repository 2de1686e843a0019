/*
 * Binds the title bar layout: it inflates layout_new_title or takes an inflated view, finds five
 * required views by id, and stores them in one object together with the ConstraintLayout root.
 * Unlike the other fields, permissionInfoTitle is not looked up but is the root itself, so the
 * root is held twice. bind is the only caller of the private constructor, and an absent view ends
 * in a NullPointerException naming its id.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

public final class LayoutNewTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout imageButtonBack;

  @NonNull
  public final ImageButton layoutNewTitleButtonOpenSideMenu;

  @NonNull
  public final LinearLayout offlineText;

  /**
   * Refers to the same object as rootView, because bind sets it from the cast root.
   */
  @NonNull
  public final ConstraintLayout permissionInfoTitle;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final View view3;

  private LayoutNewTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout imageButtonBack, @NonNull ImageButton layoutNewTitleButtonOpenSideMenu,
      @NonNull LinearLayout offlineText, @NonNull ConstraintLayout permissionInfoTitle,
      @NonNull ImageView titleImage, @NonNull View view3) {
    this.rootView = rootView;
    this.imageButtonBack = imageButtonBack;
    this.layoutNewTitleButtonOpenSideMenu = layoutNewTitleButtonOpenSideMenu;
    this.offlineText = offlineText;
    this.permissionInfoTitle = permissionInfoTitle;
    this.titleImage = titleImage;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout's own root, which bind casts to
    // ConstraintLayout, and not the parent.
    View root = inflater.inflate(R.layout.layout_new_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // The lookups search under rootView in declaration order, and only the first missing id is
    // reported.
    missingId: {
      id = R.id.image_button_back;
      LinearLayout imageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.layout_new_title_button_open_side_menu;
      ImageButton layoutNewTitleButtonOpenSideMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewTitleButtonOpenSideMenu == null) {
        break missingId;
      }

      id = R.id.offline_text;
      LinearLayout offlineText = ViewBindings.findChildViewById(rootView, id);
      if (offlineText == null) {
        break missingId;
      }

      // This field takes the root view itself instead of a lookup, so it cannot be missing and id
      // is left unchanged; a root that is not a ConstraintLayout throws ClassCastException here,
      // before title_image and view3 are checked.
      ConstraintLayout permissionInfoTitle = (ConstraintLayout) rootView;

      id = R.id.title_image;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      return new LayoutNewTitleBinding((ConstraintLayout) rootView, imageButtonBack,
          layoutNewTitleButtonOpenSideMenu, offlineText, permissionInfoTitle, titleImage, view3);
    }
    // Example: if only view3 is absent, id still holds R.id.view3 from its assignment, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
