/*
 * Wraps an inflated notification tree: a RelativeLayout root plus seven required children, namely
 * an ImageView, two LinearLayouts and four TextViews. inflate builds the tree from the layout
 * resource and delegates to bind. bind resolves every child by id in declaration order and either
 * returns a complete binding or throws naming the first missing id. The four TextView ids are the
 * same ones NotificationApi31Binding binds; the image and the two LinearLayouts are required only
 * here.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Bound as a LinearLayout under its own id. The TextViews are bound as separate fields, so
   * callers never need to search inside this container.
   */
  @NonNull
  public final LinearLayout notificationLayoutMissing;

  @NonNull
  public final LinearLayout notificationLayoutPlanned;

  @NonNull
  public final TextView notoficationMissingCalls;

  @NonNull
  public final TextView notoficationMissingCallsText;

  @NonNull
  public final TextView notoficationPlannedCalls;

  @NonNull
  public final TextView notoficationPlannedCallsText;

  /**
   * Receives views that bind has already checked for null; the constructor itself does no
   * validation.
   */
  private NotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout notificationLayoutMissing,
      @NonNull LinearLayout notificationLayoutPlanned,
      @NonNull TextView notoficationMissingCalls,
      @NonNull TextView notoficationMissingCallsText,
      @NonNull TextView notoficationPlannedCalls,
      @NonNull TextView notoficationPlannedCallsText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.notificationLayoutMissing = notificationLayoutMissing;
    this.notificationLayoutPlanned = notificationLayoutPlanned;
    this.notoficationMissingCalls = notoficationMissingCalls;
    this.notoficationMissingCallsText = notoficationMissingCallsText;
    this.notoficationPlannedCalls = notoficationPlannedCalls;
    this.notoficationPlannedCallsText = notoficationPlannedCallsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root is the layout's own root even when attaching.
    // Attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Labeled block: a failed lookup breaks out with id naming the missing view, and full success
    // returns from inside.
    missingId: {
      // First lookup: if imageView is absent, none of the six remaining ids is searched for, and
      // the message names imageView.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.notification_layout_missing;
      LinearLayout notificationLayoutMissing = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayoutMissing == null) {
        break missingId;
      }

      id = R.id.notification_layout_planned;
      LinearLayout notificationLayoutPlanned = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayoutPlanned == null) {
        break missingId;
      }

      id = R.id.notofication_missing_calls;
      TextView notoficationMissingCalls = ViewBindings.findChildViewById(rootView, id);
      if (notoficationMissingCalls == null) {
        break missingId;
      }

      id = R.id.notofication_missing_calls_text;
      TextView notoficationMissingCallsText = ViewBindings.findChildViewById(rootView, id);
      if (notoficationMissingCallsText == null) {
        break missingId;
      }

      id = R.id.notofication_planned_calls;
      TextView notoficationPlannedCalls = ViewBindings.findChildViewById(rootView, id);
      if (notoficationPlannedCalls == null) {
        break missingId;
      }

      id = R.id.notofication_planned_calls_text;
      TextView notoficationPlannedCallsText = ViewBindings.findChildViewById(rootView, id);
      if (notoficationPlannedCallsText == null) {
        break missingId;
      }

      // Checks the root only through this cast; a root of another class throws ClassCastException.
      return new NotificationBinding((RelativeLayout) rootView, imageView,
          notificationLayoutMissing, notificationLayoutPlanned, notoficationMissingCalls,
          notoficationMissingCallsText, notoficationPlannedCalls, notoficationPlannedCallsText);
    }
    // Runs only after a break and turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
