/*
 * Gives typed access to every view of the element_call_view layout, whose root is a LinearLayout.
 * inflate turns the layout resource into views and passes the root to bind. bind looks up each
 * required child by id in a fixed order, stops at the first one that is absent, and throws with
 * that id's resource name. When every child is present, bind passes the root and the views it
 * found to the private constructor, which stores them in final fields that stay fixed for the life
 * of the instance.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

public final class ElementCallViewBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot(); the same object is also published as
   * callViewElementMainLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionsLayout;

  @NonNull
  public final ImageButton callBtn;

  @NonNull
  public final TextView callDuration;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final TextView callSync;

  @NonNull
  public final TextView callTime;

  /**
   * Not found by a lookup but taken from the root itself, so it is always the same object that
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout callViewElementMainLayout;

  /**
   * The big and small call layouts have different types, LinearLayout and ConstraintLayout, and
   * bind requires both of them to be present at the same time.
   */
  @NonNull
  public final LinearLayout callViewLayoutBig;

  @NonNull
  public final ConstraintLayout callViewLayoutSmall;

  @NonNull
  public final ConstraintLayout callbackCallInfo;

  @NonNull
  public final CheckBox cbMultipleSelect;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final TextView contactInfo;

  @NonNull
  public final TextView contactNameText;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageButton imgBtnShare;

  @NonNull
  public final LinearLayout layoutCall;

  @NonNull
  public final LinearLayout layoutDeleteRecord;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView localCallId;

  @NonNull
  public final ImageButton nextTenSecButton;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView phoneNumberCopy;

  /**
   * Bound from R.id.phone_number_copy_1, an id separate from the one behind phoneNumberCopy, and
   * both views are required.
   */
  @NonNull
  public final TextView phoneNumberCopy1;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final ImageButton playRecordingButton;

  @NonNull
  public final ConstraintLayout playRecordingView;

  @NonNull
  public final ImageButton prewTenSecButton;

  @NonNull
  public final SeekBar recordingSeekbar;

  @NonNull
  public final ImageButton removeBtn;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final ImageView showMore;

  /**
   * view and view2 are typed as plain View, so a widget of any class under R.id.view or R.id.view2
   * satisfies their lookups.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final TextView webTitle;

  /**
   * Parameters arrive in the same order that bind passes them. Many of them share a type, so
   * swapping two arguments of the same type would still compile and would store each view in the
   * other's field.
   */
  private ElementCallViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionsLayout, @NonNull ImageButton callBtn,
      @NonNull TextView callDuration, @NonNull ImageView callIcon, @NonNull TextView callSync,
      @NonNull TextView callTime, @NonNull LinearLayout callViewElementMainLayout,
      @NonNull LinearLayout callViewLayoutBig, @NonNull ConstraintLayout callViewLayoutSmall,
      @NonNull ConstraintLayout callbackCallInfo, @NonNull CheckBox cbMultipleSelect,
      @NonNull CheckBox checkBox2, @NonNull TextView contactInfo, @NonNull TextView contactNameText,
      @NonNull TextView groupName, @NonNull ImageButton imgBtnShare,
      @NonNull LinearLayout layoutCall, @NonNull LinearLayout layoutDeleteRecord,
      @NonNull LinearLayout linearLayout3, @NonNull TextView localCallId,
      @NonNull ImageButton nextTenSecButton, @NonNull TextView phoneNumber,
      @NonNull TextView phoneNumberCopy, @NonNull TextView phoneNumberCopy1,
      @NonNull TextView phoneNumberText, @NonNull ImageButton playRecordingButton,
      @NonNull ConstraintLayout playRecordingView, @NonNull ImageButton prewTenSecButton,
      @NonNull SeekBar recordingSeekbar, @NonNull ImageButton removeBtn,
      @NonNull TextView serviceName, @NonNull ImageView showMore, @NonNull View view,
      @NonNull View view2, @NonNull TextView webTitle) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.callBtn = callBtn;
    this.callDuration = callDuration;
    this.callIcon = callIcon;
    this.callSync = callSync;
    this.callTime = callTime;
    this.callViewElementMainLayout = callViewElementMainLayout;
    this.callViewLayoutBig = callViewLayoutBig;
    this.callViewLayoutSmall = callViewLayoutSmall;
    this.callbackCallInfo = callbackCallInfo;
    this.cbMultipleSelect = cbMultipleSelect;
    this.checkBox2 = checkBox2;
    this.contactInfo = contactInfo;
    this.contactNameText = contactNameText;
    this.groupName = groupName;
    this.imgBtnShare = imgBtnShare;
    this.layoutCall = layoutCall;
    this.layoutDeleteRecord = layoutDeleteRecord;
    this.linearLayout3 = linearLayout3;
    this.localCallId = localCallId;
    this.nextTenSecButton = nextTenSecButton;
    this.phoneNumber = phoneNumber;
    this.phoneNumberCopy = phoneNumberCopy;
    this.phoneNumberCopy1 = phoneNumberCopy1;
    this.phoneNumberText = phoneNumberText;
    this.playRecordingButton = playRecordingButton;
    this.playRecordingView = playRecordingView;
    this.prewTenSecButton = prewTenSecButton;
    this.recordingSeekbar = recordingSeekbar;
    this.removeBtn = removeBtn;
    this.serviceName = serviceName;
    this.showMore = showMore;
    this.view = view;
    this.view2 = view2;
    this.webTitle = webTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns LinearLayout rather than View, narrowing the ViewBinding return type so callers can
    // use the root without a cast.
    return rootView;
  }

  @NonNull
  public static ElementCallViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater generates no layout parameters for the root, and the
    // container that later receives getRoot() has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementCallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root even when a parent is
    // given, and the parent only supplies layout parameters. Attaching happens afterwards and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.element_call_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementCallViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step assigns id before its lookup and breaks out of this labelled block on null. After
    // a break, id therefore names the first absent view, and every lookup after it is skipped.
    missingId: {
      id = R.id.actions_layout;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, and returns null if none of them carries the id.
      ConstraintLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.call_btn;
      // The generic result is cast to ImageButton on assignment, so a view of another class under
      // this id throws ClassCastException rather than taking the null branch.
      ImageButton callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.call_duration;
      TextView callDuration = ViewBindings.findChildViewById(rootView, id);
      if (callDuration == null) {
        break missingId;
      }

      id = R.id.call_icon;
      ImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.call_sync;
      TextView callSync = ViewBindings.findChildViewById(rootView, id);
      if (callSync == null) {
        break missingId;
      }

      id = R.id.call_time;
      TextView callTime = ViewBindings.findChildViewById(rootView, id);
      if (callTime == null) {
        break missingId;
      }

      // No search here: the root becomes the main layout directly, and the child search could not
      // have returned it because it skips rootView. The cast throws ClassCastException if the root
      // is not a LinearLayout, and it runs only after the six lookups above have succeeded.
      LinearLayout callViewElementMainLayout = (LinearLayout) rootView;

      id = R.id.call_view_layout_big;
      LinearLayout callViewLayoutBig = ViewBindings.findChildViewById(rootView, id);
      if (callViewLayoutBig == null) {
        break missingId;
      }

      id = R.id.call_view_layout_small;
      ConstraintLayout callViewLayoutSmall = ViewBindings.findChildViewById(rootView, id);
      if (callViewLayoutSmall == null) {
        break missingId;
      }

      id = R.id.callback_call_info;
      ConstraintLayout callbackCallInfo = ViewBindings.findChildViewById(rootView, id);
      if (callbackCallInfo == null) {
        break missingId;
      }

      id = R.id.cbMultipleSelect;
      // The two CheckBoxes, cbMultipleSelect and checkBox2, are looked up independently, and
      // either one missing ends the binding.
      CheckBox cbMultipleSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbMultipleSelect == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.contact_info;
      TextView contactInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.contact_name_text;
      TextView contactNameText = ViewBindings.findChildViewById(rootView, id);
      if (contactNameText == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.imgBtnShare;
      ImageButton imgBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnShare == null) {
        break missingId;
      }

      id = R.id.layoutCall;
      LinearLayout layoutCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutCall == null) {
        break missingId;
      }

      id = R.id.layoutDeleteRecord;
      LinearLayout layoutDeleteRecord = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeleteRecord == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.local_call_id;
      TextView localCallId = ViewBindings.findChildViewById(rootView, id);
      if (localCallId == null) {
        break missingId;
      }

      id = R.id.next_ten_sec_button;
      ImageButton nextTenSecButton = ViewBindings.findChildViewById(rootView, id);
      if (nextTenSecButton == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_copy;
      TextView phoneNumberCopy = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberCopy == null) {
        break missingId;
      }

      id = R.id.phone_number_copy_1;
      TextView phoneNumberCopy1 = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberCopy1 == null) {
        break missingId;
      }

      id = R.id.phone_number_text;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.play_recording_button;
      ImageButton playRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (playRecordingButton == null) {
        break missingId;
      }

      id = R.id.play_recording_view;
      // Every lookup starts from rootView, so views placed inside this ConstraintLayout are still
      // found directly rather than through it.
      ConstraintLayout playRecordingView = ViewBindings.findChildViewById(rootView, id);
      if (playRecordingView == null) {
        break missingId;
      }

      id = R.id.prew_ten_sec_button;
      ImageButton prewTenSecButton = ViewBindings.findChildViewById(rootView, id);
      if (prewTenSecButton == null) {
        break missingId;
      }

      id = R.id.recording_seekbar;
      SeekBar recordingSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (recordingSeekbar == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      ImageButton removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.show_more;
      ImageView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.view;
      // Because the result is typed as View, this lookup cannot fail on a class mismatch; only an
      // absent id breaks out.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.web_title;
      TextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      // Reached only when all 34 lookups have returned views. The root is cast again and arrives
      // both as rootView and as callViewElementMainLayout.
      return new ElementCallViewBinding((LinearLayout) rootView, actionsLayout, callBtn,
          callDuration, callIcon, callSync, callTime, callViewElementMainLayout, callViewLayoutBig,
          callViewLayoutSmall, callbackCallInfo, cbMultipleSelect, checkBox2, contactInfo,
          contactNameText, groupName, imgBtnShare, layoutCall, layoutDeleteRecord, linearLayout3,
          localCallId, nextTenSecButton, phoneNumber, phoneNumberCopy, phoneNumberCopy1,
          phoneNumberText, playRecordingButton, playRecordingView, prewTenSecButton, recordingSeekbar,
          removeBtn, serviceName, showMore, view, view2, webTitle);
    }
    // For example, if every view through local_call_id is found but next_ten_sec_button is absent,
    // id is R.id.next_ten_sec_button. getResourceName then turns it into a full name of the form
    // package:id/next_ten_sec_button for the message, and the lookups from phone_number on are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
