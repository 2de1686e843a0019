/*
 * Binds the fragment_missing_calls layout, whose root must be a LinearLayout, to three typed child
 * references. inflate builds the tree and passes its root to bind. bind checks main_layout,
 * missing_calls_no_connections and pullToRefresh in that order and throws NullPointerException
 * naming the first one absent.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

public final class FragmentMissingCallsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView missingCallsNoConnections;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  private FragmentMissingCallsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull TextView missingCallsNoConnections,
      @NonNull SwipeRefreshLayout pullToRefresh) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.missingCallsNoConnections = missingCallsNoConnections;
    this.pullToRefresh = pullToRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached; a caller that needs it in a container must add it.
   */
  @NonNull
  public static FragmentMissingCallsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissingCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_missing_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissingCallsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // With both mainLayout and pullToRefresh absent, the error names main_layout's id, since it is
    // checked first.
    missingId: {
      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.missing_calls_no_connections;
      TextView missingCallsNoConnections = ViewBindings.findChildViewById(rootView, id);
      if (missingCallsNoConnections == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      // The cast of the root happens only after all three children are found, so a wrong root type
      // surfaces as ClassCastException, not the missing-view error.
      return new FragmentMissingCallsBinding((LinearLayout) rootView, mainLayout,
          missingCallsNoConnections, pullToRefresh);
    }
    // id holds the failed lookup here; getResourceName expands it to package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
