/*
 * Binds the accessibility info layout. It inflates layout_accessibility_info or takes an inflated
 * view, finds five required views by id, among them the grant button, a TextView and the bottom
 * button container, and stores them with the ConstraintLayout root. Both inflate overloads route
 * through bind, the only caller of the private constructor, so each instance has every field set.
 * The first id that cannot be found stops the lookups and is reported in a NullPointerException.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

public final class LayoutAccessibilityInfoBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the public fields are all descendants of this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerBottomButtons;

  @NonNull
  public final Button layoutAccessibilityInfoButtonGrant;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final ConstraintLayout permissionInfoTitle;

  @NonNull
  public final TextView tvIgnore;

  private LayoutAccessibilityInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerBottomButtons,
      @NonNull Button layoutAccessibilityInfoButtonGrant, @NonNull LinearLayout linearLayout6,
      @NonNull ConstraintLayout permissionInfoTitle, @NonNull TextView tvIgnore) {
    this.rootView = rootView;
    this.containerBottomButtons = containerBottomButtons;
    this.layoutAccessibilityInfoButtonGrant = layoutAccessibilityInfoButtonGrant;
    this.linearLayout6 = linearLayout6;
    this.permissionInfoTitle = permissionInfoTitle;
    this.tvIgnore = tvIgnore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccessibilityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccessibilityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the result is the layout's root rather than the parent;
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_accessibility_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccessibilityInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // Every id, permission_info_title included, is searched for beneath the root, so each of these
    // views must be nested inside the layout rather than be the root itself.
    missingId: {
      id = R.id.container_bottom_buttons;
      LinearLayout containerBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomButtons == null) {
        break missingId;
      }

      id = R.id.layout_accessibility_info_button_grant;
      Button layoutAccessibilityInfoButtonGrant = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccessibilityInfoButtonGrant == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.permission_info_title;
      ConstraintLayout permissionInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvIgnore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      // Runs only after all five lookups pass; the cast fails with ClassCastException if the view
      // given to bind is not a ConstraintLayout.
      return new LayoutAccessibilityInfoBinding((ConstraintLayout) rootView, containerBottomButtons,
          layoutAccessibilityInfoButtonGrant, linearLayout6, permissionInfoTitle, tvIgnore);
    }
    // Example: a layout lacking only tvIgnore passes the first four lookups, leaves id at
    // R.id.tvIgnore, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
