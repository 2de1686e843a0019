/*
 * Holds typed references to the views of the dialog_recording_permissions layout so callers can
 * reach them without looking each one up. Callers either use an inflate overload, which inflates
 * the layout and hands its root to bind, or call bind directly on a root they already have. bind
 * looks up 25 child views by id in a fixed order and builds the binding only when every lookup
 * succeeds. The first id that is not found stops the lookup and raises a NullPointerException that
 * names that resource, so no half-filled binding is ever returned.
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
 * Every reference is final and set once in the private constructor, so an instance is immutable
 * and always complete. The only ways to get one are the static inflate and bind factories.
 */
public final class DialogRecordingPermissionsBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is kept private and exposed through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its name, this field holds a ScrollView. bind finds it by the id
   * R.id.constraintLayout2.
   */
  @NonNull
  public final ScrollView constraintLayout2;

  @NonNull
  public final ImageView imgLayoutPermissionsInfoBackgroundWindows;

  @NonNull
  public final ImageView imgLayoutPermissionsInfoLockscreen;

  /**
   * The only Button in the binding. Its click handling, if any, is attached by the caller, not
   * here.
   */
  @NonNull
  public final Button layoutPermissionsInfoButtonGrant;

  @NonNull
  public final ImageView layoutPermissionsInfoImgContacts;

  @NonNull
  public final ImageView layoutPermissionsInfoImgMic;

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
  public final TextView layoutPermissionsInfoTextViewMicDescription;

  @NonNull
  public final TextView layoutPermissionsInfoTextViewPhoneDescription;

  @NonNull
  public final TextView layoutPermissionsInfoTextViewStorageDescription;

  @NonNull
  public final TextView layoutPermissionsInfoTextViewStorageDescription2;

  /**
   * A ConstraintLayout found inside the root by its own id. It is a different view from rootView,
   * which is the layout's top-level view.
   */
  @NonNull
  public final ConstraintLayout permissionInfoTitle;

  /**
   * This field and textView4 to textView8 are plain TextViews named after their layout ids. They
   * are bound exactly like the descriptively named fields.
   */
  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvBackgroundWindowsShortDescription;

  @NonNull
  public final TextView tvLockScreenShortDecription;

  private DialogRecordingPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView constraintLayout2, @NonNull ImageView imgLayoutPermissionsInfoBackgroundWindows,
      @NonNull ImageView imgLayoutPermissionsInfoLockscreen,
      @NonNull Button layoutPermissionsInfoButtonGrant,
      @NonNull ImageView layoutPermissionsInfoImgContacts, @NonNull ImageView layoutPermissionsInfoImgMic,
      @NonNull ImageView layoutPermissionsInfoImgPhone, @NonNull ImageView layoutPermissionsInfoImgStorage,
      @NonNull ImageView layoutPermissionsInfoImgStorage2,
      @NonNull TextView layoutPermissionsInfoTextViewBackgroundWindows,
      @NonNull TextView layoutPermissionsInfoTextViewContactsDescription,
      @NonNull TextView layoutPermissionsInfoTextViewLockscreen,
      @NonNull TextView layoutPermissionsInfoTextViewMicDescription,
      @NonNull TextView layoutPermissionsInfoTextViewPhoneDescription,
      @NonNull TextView layoutPermissionsInfoTextViewStorageDescription,
      @NonNull TextView layoutPermissionsInfoTextViewStorageDescription2,
      @NonNull ConstraintLayout permissionInfoTitle, @NonNull TextView textView15,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView tvBackgroundWindowsShortDescription,
      @NonNull TextView tvLockScreenShortDecription) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.imgLayoutPermissionsInfoBackgroundWindows = imgLayoutPermissionsInfoBackgroundWindows;
    this.imgLayoutPermissionsInfoLockscreen = imgLayoutPermissionsInfoLockscreen;
    this.layoutPermissionsInfoButtonGrant = layoutPermissionsInfoButtonGrant;
    this.layoutPermissionsInfoImgContacts = layoutPermissionsInfoImgContacts;
    this.layoutPermissionsInfoImgMic = layoutPermissionsInfoImgMic;
    this.layoutPermissionsInfoImgPhone = layoutPermissionsInfoImgPhone;
    this.layoutPermissionsInfoImgStorage = layoutPermissionsInfoImgStorage;
    this.layoutPermissionsInfoImgStorage2 = layoutPermissionsInfoImgStorage2;
    this.layoutPermissionsInfoTextViewBackgroundWindows = layoutPermissionsInfoTextViewBackgroundWindows;
    this.layoutPermissionsInfoTextViewContactsDescription = layoutPermissionsInfoTextViewContactsDescription;
    this.layoutPermissionsInfoTextViewLockscreen = layoutPermissionsInfoTextViewLockscreen;
    this.layoutPermissionsInfoTextViewMicDescription = layoutPermissionsInfoTextViewMicDescription;
    this.layoutPermissionsInfoTextViewPhoneDescription = layoutPermissionsInfoTextViewPhoneDescription;
    this.layoutPermissionsInfoTextViewStorageDescription = layoutPermissionsInfoTextViewStorageDescription;
    this.layoutPermissionsInfoTextViewStorageDescription2 = layoutPermissionsInfoTextViewStorageDescription2;
    this.permissionInfoTitle = permissionInfoTitle;
    this.textView15 = textView15;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.tvBackgroundWindowsShortDescription = tvBackgroundWindowsShortDescription;
    this.tvLockScreenShortDecription = tvLockScreenShortDecription;
  }

  /**
   * Returns the same ConstraintLayout that bind received. With the one-argument inflate, this view
   * has no parent, so the caller must attach it somewhere.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root's layout params are then not computed
   * against any container.
   */
  @NonNull
  public static DialogRecordingPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null. Otherwise parent.addView
   * throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static DialogRecordingPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, even when attachToParent is true.
    // This way the inflater returns the layout's own root rather than the parent, which is the
    // view bind needs. A non-null parent still supplies layout params to the root.
    View root = inflater.inflate(R.layout.dialog_recording_permissions, parent, false);
    // Attaching is done by hand after inflation, using the root returned above. For example, with
    // attachToParent true and a non-null parent, the root ends up as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the freshly inflated root, so a layout file missing any required id fails here at
    // inflation time rather than later when a field is used.
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy holds the expected ids. The final cast, though, requires
   * rootView itself to be a ConstraintLayout.
   */
  @NonNull
  public static DialogRecordingPermissionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block acts as a single failure exit. Any null lookup breaks out to the error
    // path below, and a full success returns from inside the block. Because id is assigned before
    // each lookup, it still holds the failing id when control leaves the block.
    missingId: {
      id = R.id.constraintLayout2;
      // ViewBindings.findChildViewById returns null when no view with this id exists under
      // rootView. The local's declared type fixes the expected class; a view of the wrong class
      // would fail on assignment with a ClassCastException, not through the missing-id path.
      ScrollView constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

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

      // The order of the checks decides which id gets reported. For example, if both the grant
      // button and textView8 were missing, only the button's id would be named, because its check
      // runs first and stops the lookup.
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

      id = R.id.layout_permissions_info_img_mic;
      ImageView layoutPermissionsInfoImgMic = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsInfoImgMic == null) {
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

      id = R.id.layout_permissions_info_textView_mic_description;
      TextView layoutPermissionsInfoTextViewMicDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsInfoTextViewMicDescription == null) {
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

      // This id belongs to a nested ConstraintLayout. It is looked up like any other child and is
      // not the root itself.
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

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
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

      // This is the last required lookup. Once it passes, all 25 locals are non-null, which is
      // what the constructor's @NonNull parameters rely on.
      id = R.id.tvLockScreenShortDecription;
      TextView tvLockScreenShortDecription = ViewBindings.findChildViewById(rootView, id);
      if (tvLockScreenShortDecription == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a ConstraintLayout. If it is any
      // other view type, a ClassCastException is thrown instead of the missing-view exception.
      return new DialogRecordingPermissionsBinding((ConstraintLayout) rootView, constraintLayout2,
          imgLayoutPermissionsInfoBackgroundWindows, imgLayoutPermissionsInfoLockscreen,
          layoutPermissionsInfoButtonGrant, layoutPermissionsInfoImgContacts,
          layoutPermissionsInfoImgMic, layoutPermissionsInfoImgPhone, layoutPermissionsInfoImgStorage,
          layoutPermissionsInfoImgStorage2, layoutPermissionsInfoTextViewBackgroundWindows,
          layoutPermissionsInfoTextViewContactsDescription, layoutPermissionsInfoTextViewLockscreen,
          layoutPermissionsInfoTextViewMicDescription, layoutPermissionsInfoTextViewPhoneDescription,
          layoutPermissionsInfoTextViewStorageDescription, layoutPermissionsInfoTextViewStorageDescription2,
          permissionInfoTitle, textView15, textView4, textView5, textView6, textView7, textView8,
          tvBackgroundWindowsShortDescription, tvLockScreenShortDecription);
    }
    // Reached only through a break, so id holds the resource id of the first view that was not
    // found. getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view failure is reported as a NullPointerException, so callers who catch
    // failures from bind or inflate must catch that type. The message ends with the full resource
    // name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
