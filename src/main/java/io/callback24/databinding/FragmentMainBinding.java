/*
 * Keeps typed references to the views of the fragment_main layout so callers use fields instead of
 * repeated id lookups. The inflate overloads build the tree from that layout and hand its root to
 * bind. bind looks up each required child by id in a fixed order and constructs the binding only
 * when all sixteen are found. The first absent id ends the lookup and surfaces as a
 * NullPointerException naming that id. All references are final and set once.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind fills it by casting the passed root, so a root that
   * is not a LinearLayout fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billingEnding;

  @NonNull
  public final TextView callbackConnections;

  @NonNull
  public final TextView contentMainTextviewConnectionsCallbackLeft;

  @NonNull
  public final TextView countMissingCalls;

  @NonNull
  public final TextView countPlannedCalls;

  @NonNull
  public final TextView getMoreUseWith;

  /**
   * line through line2 are plain View, so only View methods are available on them without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line1Planned;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * These three are typed ConstraintLayout, so a view of another type under their ids makes bind
   * fail with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ConstraintLayout missingCallLayout;

  @NonNull
  public final ConstraintLayout packageNotification;

  @NonNull
  public final Button packageNotificationButton;

  @NonNull
  public final ConstraintLayout plannedCallLayout;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  /**
   * Private so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull TextView billingEnding,
      @NonNull TextView callbackConnections,
      @NonNull TextView contentMainTextviewConnectionsCallbackLeft,
      @NonNull TextView countMissingCalls, @NonNull TextView countPlannedCalls,
      @NonNull TextView getMoreUseWith, @NonNull View line, @NonNull View line1,
      @NonNull View line1Planned, @NonNull View line2, @NonNull LinearLayout mainLayout,
      @NonNull ConstraintLayout missingCallLayout, @NonNull ConstraintLayout packageNotification,
      @NonNull Button packageNotificationButton, @NonNull ConstraintLayout plannedCallLayout,
      @NonNull SwipeRefreshLayout pullToRefresh) {
    this.rootView = rootView;
    this.billingEnding = billingEnding;
    this.callbackConnections = callbackConnections;
    this.contentMainTextviewConnectionsCallbackLeft = contentMainTextviewConnectionsCallbackLeft;
    this.countMissingCalls = countMissingCalls;
    this.countPlannedCalls = countPlannedCalls;
    this.getMoreUseWith = getMoreUseWith;
    this.line = line;
    this.line1 = line1;
    this.line1Planned = line1Planned;
    this.line2 = line2;
    this.mainLayout = mainLayout;
    this.missingCallLayout = missingCallLayout;
    this.packageNotification = packageNotification;
    this.packageNotificationButton = packageNotificationButton;
    this.plannedCallLayout = plannedCallLayout;
    this.pullToRefresh = pullToRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * for the caller to attach.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted, so the inflater returns the layout's
    // own root, which is what bind needs, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws even though the view is already attached to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the order written, so only the first absent view is reported; with both line
    // and line2 missing, the message names line.
    missingId: {
      id = R.id.billingEnding;
      TextView billingEnding = ViewBindings.findChildViewById(rootView, id);
      if (billingEnding == null) {
        break missingId;
      }

      id = R.id.callback_connections;
      TextView callbackConnections = ViewBindings.findChildViewById(rootView, id);
      if (callbackConnections == null) {
        break missingId;
      }

      id = R.id.content_main_textview_connections_callback_left;
      TextView contentMainTextviewConnectionsCallbackLeft = ViewBindings.findChildViewById(rootView, id);
      if (contentMainTextviewConnectionsCallbackLeft == null) {
        break missingId;
      }

      id = R.id.count_missing_calls;
      TextView countMissingCalls = ViewBindings.findChildViewById(rootView, id);
      if (countMissingCalls == null) {
        break missingId;
      }

      id = R.id.count_planned_calls;
      TextView countPlannedCalls = ViewBindings.findChildViewById(rootView, id);
      if (countPlannedCalls == null) {
        break missingId;
      }

      id = R.id.get_more_use_with;
      TextView getMoreUseWith = ViewBindings.findChildViewById(rootView, id);
      if (getMoreUseWith == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line1_planned;
      View line1Planned = ViewBindings.findChildViewById(rootView, id);
      if (line1Planned == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.missing_call_layout;
      ConstraintLayout missingCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (missingCallLayout == null) {
        break missingId;
      }

      id = R.id.package_notification;
      ConstraintLayout packageNotification = ViewBindings.findChildViewById(rootView, id);
      if (packageNotification == null) {
        break missingId;
      }

      id = R.id.package_notification_button;
      Button packageNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (packageNotificationButton == null) {
        break missingId;
      }

      id = R.id.planned_call_layout;
      ConstraintLayout plannedCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (plannedCallLayout == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the root itself is never looked
      // up, only cast.
      return new FragmentMainBinding((LinearLayout) rootView, billingEnding, callbackConnections,
          contentMainTextviewConnectionsCallbackLeft, countMissingCalls, countPlannedCalls,
          getMoreUseWith, line, line1, line1Planned, line2, mainLayout, missingCallLayout,
          packageNotification, packageNotificationButton, plannedCallLayout, pullToRefresh);
    }
    // Reached only via break, with id still holding the id whose lookup returned null;
    // getResourceName gives its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so bind declares no throws clause; the message is the fixed prefix
    // followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
