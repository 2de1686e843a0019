/*
 * Wraps an inflated layout_permissions_info view tree in an object whose final fields hold its
 * twenty-two required child views, so callers reach each view by field instead of by repeated id
 * lookups. Callers get an instance in one of two ways: inflate builds the tree from the layout
 * resource and hands it to bind, or callers call bind directly on a tree they already have. bind
 * resolves every child by id in a fixed order. It either returns a complete binding or throws
 * naming the first id it could not find, so a returned object never holds a null view.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

/**
 * Instances exist only through bind, since the constructor is private. The fields are final and
 * set once, so a binding keeps pointing at the same view objects for its whole life.
 */
public final class LayoutPermissionsInfoBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind. It is typed as ConstraintLayout because bind casts the root
   * to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView constraintLayout2;

  @NonNull
  public final ImageView imgLayoutPermissionsInfoBackgroundWindows;

  @NonNull
  public final ImageView imgLayoutPermissionsInfoLockscreen;

  /**
   * The only Button among the bound views; every other bound child is an ImageView, a TextView, a
   * ScrollView or a nested ConstraintLayout.
   */
  @NonNull
  public final Button layoutPermissionsInfoButtonGrant;

  @NonNull
  public final ImageView layoutPermissionsInfoImgContacts;

  @NonNull
  public final ImageView layoutPermissionsInfoImgPhone;

  @NonNull
  public final ImageView layoutPermissionsInfoImgStorage;

  @NonNull
  public final ImageView layoutPermissionsInfoImgStorage2;

  @NonNull
  public final TextView layoutPermissionsInfoTextViewBackgroundWindows;

  @NonNull
  public final TextView layoutPermissionsInfoTextViewContactsDescription;

  @NonNull
  public final TextView layoutPermissionsInfoTextViewLockscreen;

  @NonNull
  public final TextView layoutPermissionsInfoTextViewPhoneDescription;

  @NonNull
  public final TextView layoutPermissionsInfoTextViewStorageDescription;

  @NonNull
  public final TextView layoutPermissionsInfoTextViewStorageDescription2;

  /**
   * A nested ConstraintLayout child, found by its own id, and a separate object from rootView even
   * though both share the class.
   */
  @NonNull
  public final ConstraintLayout permissionInfoTitle;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvBackgroundWindowsShortDescription;

  @NonNull
  public final TextView tvLockScreenShortDecription;

  /**
   * Takes views that bind has already resolved and checked. It does no lookups or null checks of
   * its own, so bind is the only place that guarantees every field is filled.
   */
  private LayoutPermissionsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView constraintLayout2,
      @NonNull ImageView imgLayoutPermissionsInfoBackgroundWindows,
      @NonNull ImageView imgLayoutPermissionsInfoLockscreen,
      @NonNull Button layoutPermissionsInfoButtonGrant,
      @NonNull ImageView layoutPermissionsInfoImgContacts,
      @NonNull ImageView layoutPermissionsInfoImgPhone,
      @NonNull ImageView layoutPermissionsInfoImgStorage,
      @NonNull ImageView layoutPermissionsInfoImgStorage2,
      @NonNull TextView layoutPermissionsInfoTextViewBackgroundWindows,
      @NonNull TextView layoutPermissionsInfoTextViewContactsDescription,
      @NonNull TextView layoutPermissionsInfoTextViewLockscreen,
      @NonNull TextView layoutPermissionsInfoTextViewPhoneDescription,
      @NonNull TextView layoutPermissionsInfoTextViewStorageDescription,
      @NonNull TextView layoutPermissionsInfoTextViewStorageDescription2,
      @NonNull ConstraintLayout permissionInfoTitle, @NonNull TextView textView15,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView tvBackgroundWindowsShortDescription,
      @NonNull TextView tvLockScreenShortDecription) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.imgLayoutPermissionsInfoBackgroundWindows = imgLayoutPermissionsInfoBackgroundWindows;
    this.imgLayoutPermissionsInfoLockscreen = imgLayoutPermissionsInfoLockscreen;
    this.layoutPermissionsInfoButtonGrant = layoutPermissionsInfoButtonGrant;
    this.layoutPermissionsInfoImgContacts = layoutPermissionsInfoImgContacts;
    this.layoutPermissionsInfoImgPhone = layoutPermissionsInfoImgPhone;
    this.layoutPermissionsInfoImgStorage = layoutPermissionsInfoImgStorage;
    this.layoutPermissionsInfoImgStorage2 = layoutPermissionsInfoImgStorage2;
    this.layoutPermissionsInfoTextViewBackgroundWindows = layoutPermissionsInfoTextViewBackgroundWindows;
    this.layoutPermissionsInfoTextViewContactsDescription = layoutPermissionsInfoTextViewContactsDescription;
    this.layoutPermissionsInfoTextViewLockscreen = layoutPermissionsInfoTextViewLockscreen;
    this.layoutPermissionsInfoTextViewPhoneDescription = layoutPermissionsInfoTextViewPhoneDescription;
    this.layoutPermissionsInfoTextViewStorageDescription = layoutPermissionsInfoTextViewStorageDescription;
    this.layoutPermissionsInfoTextViewStorageDescription2 = layoutPermissionsInfoTextViewStorageDescription2;
    this.permissionInfoTitle = permissionInfoTitle;
    this.textView15 = textView15;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.tvBackgroundWindowsShortDescription = tvBackgroundWindowsShortDescription;
    this.tvLockScreenShortDecription = tvLockScreenShortDecription;
  }

  /**
   * Returns the same ConstraintLayout instance on every call; this root is the view callers place
   * in the hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching. The root is therefore created without a parent to build
   * its LayoutParams against, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static LayoutPermissionsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call below throws NullPointerException.
   */
  @NonNull
  public static LayoutPermissionsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. A non-null parent still supplies LayoutParams for that root, and bind receives the
    // right view in both cases.
    View root = inflater.inflate(R.layout.layout_permissions_info, parent, false);
    if (attachToParent) {
      // Adds root as a child of parent by hand. bind below runs on root either way, so the lookups
      // do not depend on whether the tree was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout. A root of another class throws
   * ClassCastException at the final cast. A child found by id whose class differs from its field
   * type throws ClassCastException at that child's assignment.
   */
  @NonNull
  public static LayoutPermissionsInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Labeled block: each failed lookup breaks to the code after the block, and full success
    // returns from inside it. The code after the block therefore runs only when a view is missing.
    missingId: {
      // id is set before each lookup, so on a break it already names the view that was not found.
      id = R.id.constraintLayout2;
      // Searches beneath rootView for a view with this id; a null result means the tree has no
      // such view.
      ScrollView constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss. If both this image and the grant
      // button are absent, the message names only this image, and the button is never searched
      // for.
      id = R.id.img_layout_permissions_info_background_windows;
      ImageView imgLayoutPermissionsInfoBackgroundWindows = ViewBindings.findChildViewById(rootView, id);
      if (imgLayoutPermissionsInfoBackgroundWindows == null) {
        break missingId;
      }

      id = R.id.img_layout_permissions_info_lockscreen;
      ImageView imgLayoutPermissionsInfoLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (imgLayoutPermissionsInfoLockscreen == null) {
        break missingId;
      }

      id = R.id.layout_permissions_info_button_grant;
      Button layoutPermissionsInfoButtonGrant = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsInfoButtonGrant == null) {
        break missingId;
      }

      id = R.id.layout_permissions_info_img_contacts;
      ImageView layoutPermissionsInfoImgContacts = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsInfoImgContacts == null) {
        break missingId;
      }

      id = R.id.layout_permissions_info_img_phone;
      ImageView layoutPermissionsInfoImgPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsInfoImgPhone == null) {
        break missingId;
      }

      id = R.id.layout_permissions_info_img_storage;
      ImageView layoutPermissionsInfoImgStorage = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsInfoImgStorage == null) {
        break missingId;
      }

      id = R.id.layout_permissions_info_img_storage2;
      ImageView layoutPermissionsInfoImgStorage2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsInfoImgStorage2 == null) {
        break missingId;
      }

      id = R.id.layout_permissions_info_textView_background_windows;
      TextView layoutPermissionsInfoTextViewBackgroundWindows = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsInfoTextViewBackgroundWindows == null) {
        break missingId;
      }

      id = R.id.layout_permissions_info_textView_contacts_description;
      TextView layoutPermissionsInfoTextViewContactsDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsInfoTextViewContactsDescription == null) {
        break missingId;
      }

      id = R.id.layout_permissions_info_textView_lockscreen;
      TextView layoutPermissionsInfoTextViewLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsInfoTextViewLockscreen == null) {
        break missingId;
      }

      id = R.id.layout_permissions_info_textView_phone_description;
      TextView layoutPermissionsInfoTextViewPhoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsInfoTextViewPhoneDescription == null) {
        break missingId;
      }

      id = R.id.layout_permissions_info_textView_storage_description;
      TextView layoutPermissionsInfoTextViewStorageDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsInfoTextViewStorageDescription == null) {
        break missingId;
      }

      id = R.id.layout_permissions_info_textView_storage_description2;
      TextView layoutPermissionsInfoTextViewStorageDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsInfoTextViewStorageDescription2 == null) {
        break missingId;
      }

      // A view with this id that is not a ConstraintLayout fails with ClassCastException here,
      // before any later lookup runs.
      id = R.id.permission_info_title;
      ConstraintLayout permissionInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionInfoTitle == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tvBackgroundWindowsShortDescription;
      TextView tvBackgroundWindowsShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundWindowsShortDescription == null) {
        break missingId;
      }

      // Last check; getting past it means all twenty-two views were found.
      id = R.id.tvLockScreenShortDecription;
      TextView tvLockScreenShortDecription = ViewBindings.findChildViewById(rootView, id);
      if (tvLockScreenShortDecription == null) {
        break missingId;
      }

      // The root itself is never looked up by id; this cast is the only check on its type.
      return new LayoutPermissionsInfoBinding((ConstraintLayout) rootView, constraintLayout2,
          imgLayoutPermissionsInfoBackgroundWindows, imgLayoutPermissionsInfoLockscreen,
          layoutPermissionsInfoButtonGrant, layoutPermissionsInfoImgContacts,
          layoutPermissionsInfoImgPhone, layoutPermissionsInfoImgStorage,
          layoutPermissionsInfoImgStorage2, layoutPermissionsInfoTextViewBackgroundWindows,
          layoutPermissionsInfoTextViewContactsDescription, layoutPermissionsInfoTextViewLockscreen,
          layoutPermissionsInfoTextViewPhoneDescription,
          layoutPermissionsInfoTextViewStorageDescription,
          layoutPermissionsInfoTextViewStorageDescription2, permissionInfoTitle, textView15,
          textView4, textView5, textView7, textView8, tvBackgroundWindowsShortDescription,
          tvLockScreenShortDecription);
    }
    // Runs only after a break. getResourceName gives the full package:type/entry name of the
    // missing id; if textView4 were absent, the name would end in id/textView4.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
