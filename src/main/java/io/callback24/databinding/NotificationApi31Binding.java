/*
 * Wraps an inflated notification_api31 tree: a RelativeLayout root plus four required TextViews,
 * two under missing-calls ids and two under planned-calls ids. inflate builds the tree from the
 * layout resource and hands it to bind. bind resolves the four views by id in order and either
 * returns a full binding or throws naming the first missing id. These four ids are the same ones
 * NotificationBinding looks up, but this binding requires none of that layout's image or container
 * views.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

public final class NotificationApi31Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notoficationMissingCalls;

  @NonNull
  public final TextView notoficationMissingCallsText;

  @NonNull
  public final TextView notoficationPlannedCalls;

  @NonNull
  public final TextView notoficationPlannedCallsText;

  private NotificationApi31Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView notoficationMissingCalls,
      @NonNull TextView notoficationMissingCallsText,
      @NonNull TextView notoficationPlannedCalls,
      @NonNull TextView notoficationPlannedCallsText) {
    this.rootView = rootView;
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
  public static NotificationApi31Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationApi31Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.notification_api31, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationApi31Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it at the first missing view. Success
    // returns from inside the block, so the code after the block runs only on failure.
    missingId: {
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

      // The root gets no id lookup; this cast throws ClassCastException if it is not a
      // RelativeLayout.
      return new NotificationApi31Binding((RelativeLayout) rootView, notoficationMissingCalls,
          notoficationMissingCallsText, notoficationPlannedCalls, notoficationPlannedCallsText);
    }
    // Only reached after a break. For example, if only notofication_planned_calls_text is absent,
    // the first three lookups succeed and the message names that fourth id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
