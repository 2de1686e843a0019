/*
 * Binds the fragment_planned_calls layout to typed references for its LinearLayout root and three
 * children. bind requires main_layout_planned, planned_calls_no_connections and pullToRefresh
 * under the root, checked in that order. It throws NullPointerException with the first absent id's
 * name. inflate routes through bind after building the tree.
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

public final class FragmentPlannedCallsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayoutPlanned;

  @NonNull
  public final TextView plannedCallsNoConnections;

  /**
   * The id pullToRefresh is resolved only within this layout's tree, so it refers to this layout's
   * own SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  private FragmentPlannedCallsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayoutPlanned, @NonNull TextView plannedCallsNoConnections,
      @NonNull SwipeRefreshLayout pullToRefresh) {
    this.rootView = rootView;
    this.mainLayoutPlanned = mainLayoutPlanned;
    this.plannedCallsNoConnections = plannedCallsNoConnections;
    this.pullToRefresh = pullToRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate with a null parent and no attaching.
   */
  @NonNull
  public static FragmentPlannedCallsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlannedCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the layout root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_planned_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlannedCallsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If planned_calls_no_connections is absent, the check of pullToRefresh never runs and the
    // message names planned_calls_no_connections.
    missingId: {
      id = R.id.main_layout_planned;
      LinearLayout mainLayoutPlanned = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutPlanned == null) {
        break missingId;
      }

      id = R.id.planned_calls_no_connections;
      TextView plannedCallsNoConnections = ViewBindings.findChildViewById(rootView, id);
      if (plannedCallsNoConnections == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      // Every child is non-null here; the root is cast to LinearLayout without a lookup.
      return new FragmentPlannedCallsBinding((LinearLayout) rootView, mainLayoutPlanned,
          plannedCallsNoConnections, pullToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown after any addView done by inflate, so an attached tree may be left in the parent when
    // binding fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
