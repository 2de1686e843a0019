/*
 * Wraps an inflated layout_send_call view tree and holds its nine required child views in final
 * fields: two TextViews, three Buttons, three Guidelines and a LinearLayout. inflate builds the
 * tree from the layout resource and delegates to bind. bind resolves each child by id in
 * declaration order and either returns a complete binding or throws naming the first missing id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

public final class LayoutSendCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callServiceName;

  @NonNull
  public final Button endCallBtn;

  /**
   * Guidelines are bound like any other child, so removing one from the layout makes bind fail,
   * even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button noDontSend;

  @NonNull
  public final TextView twTimer;

  @NonNull
  public final Button yesSend;

  private LayoutSendCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callServiceName, @NonNull Button endCallBtn, @NonNull Guideline guideline,
      @NonNull Guideline guideline6, @NonNull Guideline guideline7,
      @NonNull LinearLayout linearLayout, @NonNull Button noDontSend, @NonNull TextView twTimer,
      @NonNull Button yesSend) {
    this.rootView = rootView;
    this.callServiceName = callServiceName;
    this.endCallBtn = endCallBtn;
    this.guideline = guideline;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.linearLayout = linearLayout;
    this.noDontSend = noDontSend;
    this.twTimer = twTimer;
    this.yesSend = yesSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSendCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSendCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not parent; attaching is
    // done by hand below. parent must be non-null whenever attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_send_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSendCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id at the first view not found.
    // Full success returns from inside the block.
    missingId: {
      id = R.id.call_service_name;
      TextView callServiceName = ViewBindings.findChildViewById(rootView, id);
      if (callServiceName == null) {
        break missingId;
      }

      id = R.id.endCallBtn;
      Button endCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (endCallBtn == null) {
        break missingId;
      }

      // Order matters for the message: if guideline is missing, guideline6 and guideline7 are
      // never searched for and the error names guideline.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.no_dont_send;
      Button noDontSend = ViewBindings.findChildViewById(rootView, id);
      if (noDontSend == null) {
        break missingId;
      }

      id = R.id.tw_timer;
      TextView twTimer = ViewBindings.findChildViewById(rootView, id);
      if (twTimer == null) {
        break missingId;
      }

      id = R.id.yes_send;
      Button yesSend = ViewBindings.findChildViewById(rootView, id);
      if (yesSend == null) {
        break missingId;
      }

      // The root is checked only by this cast; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new LayoutSendCallBinding((ConstraintLayout) rootView, callServiceName, endCallBtn,
          guideline, guideline6, guideline7, linearLayout, noDontSend, twTimer, yesSend);
    }
    // Reached only after a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
