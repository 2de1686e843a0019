/*
 * Wraps the views of the status dialog layout (R.layout.dialog_status) so callers can reach each
 * one through a typed, non-null field instead of looking views up by id. A caller either inflates
 * the layout through one of the two inflate methods, or hands an already inflated root to bind;
 * both end in bind. bind looks up every required child by id in a fixed order, and it builds the
 * instance only when every lookup succeeds. If any id is missing it throws a NullPointerException
 * that names the first missing id. The instance holds only final references, so one binding stays
 * tied to one inflated view tree.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot without knowing the
 * concrete layout. All view references are fixed at construction and never reassigned.
 */
public final class DialogStatusBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and exposed only through getRoot. bind casts the view
   * it receives to ConstraintLayout, so a layout whose top element is another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The thirteen linearLayout fields are ConstraintLayout containers despite their names, found by
   * the matching R.id.linearLayoutN ids. Changing a container's type in the layout means changing
   * its field type here, its constructor parameter and its local variable in bind.
   */
  @NonNull
  public final ConstraintLayout linearLayout10;

  @NonNull
  public final ConstraintLayout linearLayout11;

  @NonNull
  public final ConstraintLayout linearLayout12;

  @NonNull
  public final ConstraintLayout linearLayout13;

  @NonNull
  public final ConstraintLayout linearLayout14;

  @NonNull
  public final ConstraintLayout linearLayout15;

  @NonNull
  public final ConstraintLayout linearLayout16;

  @NonNull
  public final ConstraintLayout linearLayout17;

  @NonNull
  public final ConstraintLayout linearLayout18;

  @NonNull
  public final ConstraintLayout linearLayout19;

  @NonNull
  public final ConstraintLayout linearLayout7;

  @NonNull
  public final ConstraintLayout linearLayout8;

  @NonNull
  public final ConstraintLayout linearLayout9;

  /**
   * Plain TextView bound from R.id.textView20; it is not part of any of the Name/Dots/Value
   * triplets below.
   */
  @NonNull
  public final TextView textView20;

  /**
   * From here the TextViews come in triplets sharing a prefix: a Dots, a Name and a Value view,
   * each bound from the snake_case id of the same words (tv_battery_saving_dots for this one). A
   * row in the layout is usable only when all three of its ids exist, since bind rejects the
   * layout otherwise.
   */
  @NonNull
  public final TextView tvBatterySavingDots;

  @NonNull
  public final TextView tvBatterySavingName;

  @NonNull
  public final TextView tvBatterySavingValue;

  /**
   * Call-log triplet, bound from tv_call_log_dots, tv_call_log_permission_name and
   * tv_call_log_permission_value.
   */
  @NonNull
  public final TextView tvCallLogDots;

  @NonNull
  public final TextView tvCallLogPermissionName;

  @NonNull
  public final TextView tvCallLogPermissionValue;

  /**
   * Contact triplet, bound from tv_contact_dots, tv_contact_permission_name and
   * tv_contact_permission_value.
   */
  @NonNull
  public final TextView tvContactDots;

  @NonNull
  public final TextView tvContactPermissionName;

  @NonNull
  public final TextView tvContactPermissionValue;

  /**
   * Delete-unused triplet; its value id is tv_delete_unused_value, without the word permission
   * that its name id carries.
   */
  @NonNull
  public final TextView tvDeleteUnusedDots;

  @NonNull
  public final TextView tvDeleteUnusedPermissionName;

  @NonNull
  public final TextView tvDeleteUnusedValue;

  /**
   * Micro triplet, bound from tv_micro_dots, tv_micro_name and tv_micro_value.
   */
  @NonNull
  public final TextView tvMicroDots;

  @NonNull
  public final TextView tvMicroName;

  @NonNull
  public final TextView tvMicroValue;

  /**
   * Notification triplet; the name and value ids both carry the word permission.
   */
  @NonNull
  public final TextView tvNotificationDots;

  @NonNull
  public final TextView tvNotificationPermissionName;

  @NonNull
  public final TextView tvNotificationPermissionValue;

  /**
   * Phone-permission triplet; here even the dots id carries the word permission.
   */
  @NonNull
  public final TextView tvPhonePermissionDots;

  @NonNull
  public final TextView tvPhonePermissionName;

  @NonNull
  public final TextView tvPhonePermissionValue;

  /**
   * Show-on-top triplet, bound from tv_show_on_top_dots and the two tv_show_on_top_permission ids.
   */
  @NonNull
  public final TextView tvShowOnTopDots;

  @NonNull
  public final TextView tvShowOnTopPermissionName;

  @NonNull
  public final TextView tvShowOnTopPermissionValue;

  /**
   * Status triplet, bound from tv_status_dots, tv_status_name and tv_status_value.
   */
  @NonNull
  public final TextView tvStatusDots;

  @NonNull
  public final TextView tvStatusName;

  @NonNull
  public final TextView tvStatusValue;

  /**
   * System triplet, bound from tv_system_dots, tv_system_name and tv_system_value.
   */
  @NonNull
  public final TextView tvSystemDots;

  @NonNull
  public final TextView tvSystemName;

  @NonNull
  public final TextView tvSystemValue;

  /**
   * Version triplet, bound from tv_version_dots, tv_version_name and tv_version_value.
   */
  @NonNull
  public final TextView tvVersionDots;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVersionValue;

  /**
   * Websocket connection status triplet, bound from the three tv_websocket_connection_status ids.
   */
  @NonNull
  public final TextView tvWebsocketConnectionStatusDots;

  @NonNull
  public final TextView tvWebsocketConnectionStatusName;

  @NonNull
  public final TextView tvWebsocketConnectionStatusValue;

  /**
   * Working-hours triplet; these are the last views bind looks up, just before it builds the
   * instance.
   */
  @NonNull
  public final TextView tvWorkingHoursDots;

  @NonNull
  public final TextView tvWorkingHoursName;

  @NonNull
  public final TextView tvWorkingHoursValue;

  /**
   * Private, so the only way to get an instance is through bind, which passes views it has already
   * checked for null. The arguments are positional and many share a type, so a reordering here or
   * at the call in bind compiles without error and silently swaps two views; keep both lists in
   * step.
   */
  private DialogStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout10, @NonNull ConstraintLayout linearLayout11,
      @NonNull ConstraintLayout linearLayout12, @NonNull ConstraintLayout linearLayout13,
      @NonNull ConstraintLayout linearLayout14, @NonNull ConstraintLayout linearLayout15,
      @NonNull ConstraintLayout linearLayout16, @NonNull ConstraintLayout linearLayout17,
      @NonNull ConstraintLayout linearLayout18, @NonNull ConstraintLayout linearLayout19,
      @NonNull ConstraintLayout linearLayout7, @NonNull ConstraintLayout linearLayout8,
      @NonNull ConstraintLayout linearLayout9, @NonNull TextView textView20,
      @NonNull TextView tvBatterySavingDots, @NonNull TextView tvBatterySavingName,
      @NonNull TextView tvBatterySavingValue, @NonNull TextView tvCallLogDots,
      @NonNull TextView tvCallLogPermissionName, @NonNull TextView tvCallLogPermissionValue,
      @NonNull TextView tvContactDots, @NonNull TextView tvContactPermissionName,
      @NonNull TextView tvContactPermissionValue, @NonNull TextView tvDeleteUnusedDots,
      @NonNull TextView tvDeleteUnusedPermissionName, @NonNull TextView tvDeleteUnusedValue,
      @NonNull TextView tvMicroDots, @NonNull TextView tvMicroName,
      @NonNull TextView tvMicroValue, @NonNull TextView tvNotificationDots,
      @NonNull TextView tvNotificationPermissionName,
      @NonNull TextView tvNotificationPermissionValue, @NonNull TextView tvPhonePermissionDots,
      @NonNull TextView tvPhonePermissionName, @NonNull TextView tvPhonePermissionValue,
      @NonNull TextView tvShowOnTopDots, @NonNull TextView tvShowOnTopPermissionName,
      @NonNull TextView tvShowOnTopPermissionValue, @NonNull TextView tvStatusDots,
      @NonNull TextView tvStatusName, @NonNull TextView tvStatusValue,
      @NonNull TextView tvSystemDots, @NonNull TextView tvSystemName,
      @NonNull TextView tvSystemValue, @NonNull TextView tvVersionDots,
      @NonNull TextView tvVersionName, @NonNull TextView tvVersionValue,
      @NonNull TextView tvWebsocketConnectionStatusDots,
      @NonNull TextView tvWebsocketConnectionStatusName,
      @NonNull TextView tvWebsocketConnectionStatusValue,
      @NonNull TextView tvWorkingHoursDots, @NonNull TextView tvWorkingHoursName,
      @NonNull TextView tvWorkingHoursValue) {
    // Plain field assignments with no checks; non-null holds only because bind returns early on
    // any missing view.
    this.rootView = rootView;
    this.linearLayout10 = linearLayout10;
    this.linearLayout11 = linearLayout11;
    this.linearLayout12 = linearLayout12;
    this.linearLayout13 = linearLayout13;
    this.linearLayout14 = linearLayout14;
    this.linearLayout15 = linearLayout15;
    this.linearLayout16 = linearLayout16;
    this.linearLayout17 = linearLayout17;
    this.linearLayout18 = linearLayout18;
    this.linearLayout19 = linearLayout19;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.textView20 = textView20;
    this.tvBatterySavingDots = tvBatterySavingDots;
    this.tvBatterySavingName = tvBatterySavingName;
    this.tvBatterySavingValue = tvBatterySavingValue;
    this.tvCallLogDots = tvCallLogDots;
    this.tvCallLogPermissionName = tvCallLogPermissionName;
    this.tvCallLogPermissionValue = tvCallLogPermissionValue;
    this.tvContactDots = tvContactDots;
    this.tvContactPermissionName = tvContactPermissionName;
    this.tvContactPermissionValue = tvContactPermissionValue;
    this.tvDeleteUnusedDots = tvDeleteUnusedDots;
    this.tvDeleteUnusedPermissionName = tvDeleteUnusedPermissionName;
    this.tvDeleteUnusedValue = tvDeleteUnusedValue;
    this.tvMicroDots = tvMicroDots;
    this.tvMicroName = tvMicroName;
    this.tvMicroValue = tvMicroValue;
    this.tvNotificationDots = tvNotificationDots;
    this.tvNotificationPermissionName = tvNotificationPermissionName;
    this.tvNotificationPermissionValue = tvNotificationPermissionValue;
    this.tvPhonePermissionDots = tvPhonePermissionDots;
    this.tvPhonePermissionName = tvPhonePermissionName;
    this.tvPhonePermissionValue = tvPhonePermissionValue;
    this.tvShowOnTopDots = tvShowOnTopDots;
    this.tvShowOnTopPermissionName = tvShowOnTopPermissionName;
    this.tvShowOnTopPermissionValue = tvShowOnTopPermissionValue;
    this.tvStatusDots = tvStatusDots;
    this.tvStatusName = tvStatusName;
    this.tvStatusValue = tvStatusValue;
    this.tvSystemDots = tvSystemDots;
    this.tvSystemName = tvSystemName;
    this.tvSystemValue = tvSystemValue;
    this.tvVersionDots = tvVersionDots;
    this.tvVersionName = tvVersionName;
    this.tvVersionValue = tvVersionValue;
    this.tvWebsocketConnectionStatusDots = tvWebsocketConnectionStatusDots;
    this.tvWebsocketConnectionStatusName = tvWebsocketConnectionStatusName;
    this.tvWebsocketConnectionStatusValue = tvWebsocketConnectionStatusValue;
    this.tvWorkingHoursDots = tvWorkingHoursDots;
    this.tvWorkingHoursName = tvWorkingHoursName;
    this.tvWorkingHoursValue = tvWorkingHoursValue;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to ConstraintLayout; this is the view
   * to give to a dialog or add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent, so the root gets no layout params from a container and
   * is not attached anywhere.
   */
  @NonNull
  public static DialogStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which keeps the addView branch below
    // from running on a null parent.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is then called on
   * it directly and a null parent throws NullPointerException.
   */
  @NonNull
  public static DialogStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when the caller wants attaching, so the inflater
    // returns the layout's own root rather than parent. With true, LayoutInflater would return
    // parent, and bind would then search the wrong view. Passing parent still lets the inflater
    // build the root's layout params from it.
    View root = inflater.inflate(R.layout.dialog_status, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same tree that attaching during inflation
      // would, while root still refers to the layout's top view.
      parent.addView(root);
    }
    // Every inflate path ends here, so a layout missing a required id fails at inflation time, not
    // when a field is first used.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, for example by a dialog builder. The view must be the root
   * of dialog_status or another layout with the same ids and a ConstraintLayout at the top.
   */
  @NonNull
  public static DialogStatusBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. Each step assigns it before the lookup, so when a lookup fails
    // id still holds the failing id for the error message after the block.
    int id;
    // Labelled block used as an early exit: any break jumps past the return to the code that
    // throws. Only a full pass through every lookup reaches the constructor call.
    missingId: {
      // Lookups run in the order of the constructor's parameters. ViewBindings.findChildViewById
      // returns null when no view with the id exists in rootView's tree, and each null result
      // triggers the break.
      id = R.id.linearLayout10;
      ConstraintLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        // Leaves the block at once, so later ids are never checked; only the first missing id gets
        // reported.
        break missingId;
      }

      id = R.id.linearLayout11;
      ConstraintLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }

      id = R.id.linearLayout12;
      ConstraintLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      ConstraintLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.linearLayout14;
      ConstraintLayout linearLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout14 == null) {
        break missingId;
      }

      id = R.id.linearLayout15;
      ConstraintLayout linearLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout15 == null) {
        break missingId;
      }

      id = R.id.linearLayout16;
      ConstraintLayout linearLayout16 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout16 == null) {
        break missingId;
      }

      id = R.id.linearLayout17;
      ConstraintLayout linearLayout17 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout17 == null) {
        break missingId;
      }

      id = R.id.linearLayout18;
      ConstraintLayout linearLayout18 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout18 == null) {
        break missingId;
      }

      id = R.id.linearLayout19;
      ConstraintLayout linearLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout19 == null) {
        break missingId;
      }

      // linearLayout7, 8 and 9 are checked after 19, in name-sorted rather than numeric order. For
      // example, if both linearLayout19 and linearLayout7 are absent, the error names
      // linearLayout19 because it is checked first.
      id = R.id.linearLayout7;
      ConstraintLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      ConstraintLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      ConstraintLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      // textView20 is required like every other view here; removing it from the layout makes bind
      // throw even though it belongs to no triplet.
      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.tv_battery_saving_dots;
      TextView tvBatterySavingDots = ViewBindings.findChildViewById(rootView, id);
      if (tvBatterySavingDots == null) {
        break missingId;
      }

      id = R.id.tv_battery_saving_name;
      TextView tvBatterySavingName = ViewBindings.findChildViewById(rootView, id);
      if (tvBatterySavingName == null) {
        break missingId;
      }

      id = R.id.tv_battery_saving_value;
      TextView tvBatterySavingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatterySavingValue == null) {
        break missingId;
      }

      id = R.id.tv_call_log_dots;
      TextView tvCallLogDots = ViewBindings.findChildViewById(rootView, id);
      if (tvCallLogDots == null) {
        break missingId;
      }

      id = R.id.tv_call_log_permission_name;
      TextView tvCallLogPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCallLogPermissionName == null) {
        break missingId;
      }

      id = R.id.tv_call_log_permission_value;
      TextView tvCallLogPermissionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCallLogPermissionValue == null) {
        break missingId;
      }

      id = R.id.tv_contact_dots;
      TextView tvContactDots = ViewBindings.findChildViewById(rootView, id);
      if (tvContactDots == null) {
        break missingId;
      }

      id = R.id.tv_contact_permission_name;
      TextView tvContactPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPermissionName == null) {
        break missingId;
      }

      id = R.id.tv_contact_permission_value;
      TextView tvContactPermissionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPermissionValue == null) {
        break missingId;
      }

      id = R.id.tv_delete_unused_dots;
      TextView tvDeleteUnusedDots = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteUnusedDots == null) {
        break missingId;
      }

      id = R.id.tv_delete_unused_permission_name;
      TextView tvDeleteUnusedPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteUnusedPermissionName == null) {
        break missingId;
      }

      id = R.id.tv_delete_unused_value;
      TextView tvDeleteUnusedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteUnusedValue == null) {
        break missingId;
      }

      id = R.id.tv_micro_dots;
      TextView tvMicroDots = ViewBindings.findChildViewById(rootView, id);
      if (tvMicroDots == null) {
        break missingId;
      }

      id = R.id.tv_micro_name;
      TextView tvMicroName = ViewBindings.findChildViewById(rootView, id);
      if (tvMicroName == null) {
        break missingId;
      }

      id = R.id.tv_micro_value;
      TextView tvMicroValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMicroValue == null) {
        break missingId;
      }

      id = R.id.tv_notification_dots;
      TextView tvNotificationDots = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDots == null) {
        break missingId;
      }

      id = R.id.tv_notification_permission_name;
      TextView tvNotificationPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationPermissionName == null) {
        break missingId;
      }

      id = R.id.tv_notification_permission_value;
      TextView tvNotificationPermissionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationPermissionValue == null) {
        break missingId;
      }

      id = R.id.tv_phone_permission_dots;
      TextView tvPhonePermissionDots = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonePermissionDots == null) {
        break missingId;
      }

      id = R.id.tv_phone_permission_name;
      TextView tvPhonePermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonePermissionName == null) {
        break missingId;
      }

      id = R.id.tv_phone_permission_value;
      TextView tvPhonePermissionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonePermissionValue == null) {
        break missingId;
      }

      id = R.id.tv_show_on_top_dots;
      TextView tvShowOnTopDots = ViewBindings.findChildViewById(rootView, id);
      if (tvShowOnTopDots == null) {
        break missingId;
      }

      id = R.id.tv_show_on_top_permission_name;
      TextView tvShowOnTopPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvShowOnTopPermissionName == null) {
        break missingId;
      }

      id = R.id.tv_show_on_top_permission_value;
      TextView tvShowOnTopPermissionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShowOnTopPermissionValue == null) {
        break missingId;
      }

      id = R.id.tv_status_dots;
      TextView tvStatusDots = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDots == null) {
        break missingId;
      }

      id = R.id.tv_status_name;
      TextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) {
        break missingId;
      }

      id = R.id.tv_status_value;
      TextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue == null) {
        break missingId;
      }

      id = R.id.tv_system_dots;
      TextView tvSystemDots = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemDots == null) {
        break missingId;
      }

      id = R.id.tv_system_name;
      TextView tvSystemName = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemName == null) {
        break missingId;
      }

      id = R.id.tv_system_value;
      TextView tvSystemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemValue == null) {
        break missingId;
      }

      id = R.id.tv_version_dots;
      TextView tvVersionDots = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionDots == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tv_version_value;
      TextView tvVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionValue == null) {
        break missingId;
      }

      id = R.id.tv_websocket_connection_status_dots;
      TextView tvWebsocketConnectionStatusDots = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsocketConnectionStatusDots == null) {
        break missingId;
      }

      id = R.id.tv_websocket_connection_status_name;
      TextView tvWebsocketConnectionStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsocketConnectionStatusName == null) {
        break missingId;
      }

      id = R.id.tv_websocket_connection_status_value;
      TextView tvWebsocketConnectionStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsocketConnectionStatusValue == null) {
        break missingId;
      }

      id = R.id.tv_working_hours_dots;
      TextView tvWorkingHoursDots = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingHoursDots == null) {
        break missingId;
      }

      id = R.id.tv_working_hours_name;
      TextView tvWorkingHoursName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingHoursName == null) {
        break missingId;
      }

      // Last lookup; passing this check means all fifty-three child views were found.
      id = R.id.tv_working_hours_value;
      TextView tvWorkingHoursValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingHoursValue == null) {
        break missingId;
      }

      // The cast on rootView is unchecked until runtime, so a non-ConstraintLayout root fails here
      // with ClassCastException, after all child lookups have already succeeded.
      return new DialogStatusBinding((ConstraintLayout) rootView, linearLayout10, linearLayout11,
          linearLayout12, linearLayout13, linearLayout14, linearLayout15, linearLayout16,
          linearLayout17, linearLayout18, linearLayout19, linearLayout7, linearLayout8,
          linearLayout9, textView20, tvBatterySavingDots, tvBatterySavingName, tvBatterySavingValue,
          tvCallLogDots, tvCallLogPermissionName, tvCallLogPermissionValue, tvContactDots,
          tvContactPermissionName, tvContactPermissionValue, tvDeleteUnusedDots,
          tvDeleteUnusedPermissionName, tvDeleteUnusedValue, tvMicroDots, tvMicroName, tvMicroValue,
          tvNotificationDots, tvNotificationPermissionName, tvNotificationPermissionValue,
          tvPhonePermissionDots, tvPhonePermissionName, tvPhonePermissionValue, tvShowOnTopDots,
          tvShowOnTopPermissionName, tvShowOnTopPermissionValue, tvStatusDots, tvStatusName,
          tvStatusValue, tvSystemDots, tvSystemName, tvSystemValue, tvVersionDots, tvVersionName,
          tvVersionValue, tvWebsocketConnectionStatusDots, tvWebsocketConnectionStatusName,
          tvWebsocketConnectionStatusValue, tvWorkingHoursDots, tvWorkingHoursName,
          tvWorkingHoursValue);
    }
    // Reached only through a break, so id is the id of the first view not found. getResourceName
    // turns it into its full resource name, so the message shows a readable name rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers never see a half-bound
    // instance; the message is the fixed prefix followed by the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
