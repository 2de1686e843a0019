/*
 * Gives typed access to the fragment_local_history layout: a LinearLayout root holding two
 * ImageButtons, an EditText, two TextViews, a nested LinearLayout, a SwipeRefreshLayout, a
 * RecyclerView and a SwitchCompat. inflate produces the views, and bind looks each one up by id in
 * a fixed order. The first missing id aborts binding with a NullPointerException that names it;
 * otherwise one instance keeps all nine views in final fields.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

public final class FragmentLocalHistoryBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSelectDate;

  @NonNull
  public final TextView callsHistoryNoConnections;

  @NonNull
  public final EditText edtSearchName;

  @NonNull
  public final ImageButton imgBtnLocalHistorySettings;

  @NonNull
  public final LinearLayout linearLayout5;

  /**
   * A layout for pull to refresh.
   */
  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  /**
   * Found by the same search from the root as every other field, so it is bound wherever it sits
   * below the root, including inside another bound view.
   */
  @NonNull
  public final RecyclerView rvLocalHistory;

  /**
   * SwitchCompat comes from the AppCompat library, so the view under R.id.switch_recordings must
   * be that class or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final SwitchCompat switchRecordings;

  @NonNull
  public final TextView textViewRecordings;

  /**
   * Argument order matches the call in bind. The two ImageButtons and the two TextViews share
   * types, so swapping either pair would still compile.
   */
  private FragmentLocalHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnSelectDate, @NonNull TextView callsHistoryNoConnections,
      @NonNull EditText edtSearchName, @NonNull ImageButton imgBtnLocalHistorySettings,
      @NonNull LinearLayout linearLayout5, @NonNull SwipeRefreshLayout pullToRefresh,
      @NonNull RecyclerView rvLocalHistory, @NonNull SwitchCompat switchRecordings,
      @NonNull TextView textViewRecordings) {
    this.rootView = rootView;
    this.btnSelectDate = btnSelectDate;
    this.callsHistoryNoConnections = callsHistoryNoConnections;
    this.edtSearchName = edtSearchName;
    this.imgBtnLocalHistorySettings = imgBtnLocalHistorySettings;
    this.linearLayout5 = linearLayout5;
    this.pullToRefresh = pullToRefresh;
    this.rvLocalHistory = rvLocalHistory;
    this.switchRecordings = switchRecordings;
    this.textViewRecordings = textViewRecordings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater generates no layout parameters for the root, so whatever
    // container later receives getRoot() has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is always the layout root.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_local_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is written before each lookup, so breaking out leaves it on the first absent view and
    // skips the rest.
    missingId: {
      id = R.id.btn_select_date;
      ImageButton btnSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDate == null) {
        break missingId;
      }

      id = R.id.calls_history_no_connections;
      TextView callsHistoryNoConnections = ViewBindings.findChildViewById(rootView, id);
      if (callsHistoryNoConnections == null) {
        break missingId;
      }

      id = R.id.edt_search_name;
      EditText edtSearchName = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchName == null) {
        break missingId;
      }

      id = R.id.imgBtn_local_history_settings;
      ImageButton imgBtnLocalHistorySettings = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnLocalHistorySettings == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      // The refresh layout is found by the same child search and is required like every other
      // view; this lookup has no optional case.
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.rv_local_history;
      RecyclerView rvLocalHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvLocalHistory == null) {
        break missingId;
      }

      id = R.id.switch_recordings;
      SwitchCompat switchRecordings = ViewBindings.findChildViewById(rootView, id);
      if (switchRecordings == null) {
        break missingId;
      }

      id = R.id.text_view_recordings;
      TextView textViewRecordings = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordings == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. rootView is cast to LinearLayout here, which
      // throws ClassCastException if the layout root has another type.
      return new FragmentLocalHistoryBinding((LinearLayout) rootView, btnSelectDate,
          callsHistoryNoConnections, edtSearchName, imgBtnLocalHistorySettings, linearLayout5,
          pullToRefresh, rvLocalHistory, switchRecordings, textViewRecordings);
    }
    // For example, if btn_select_date and calls_history_no_connections are found but
    // edt_search_name is not, id is R.id.edt_search_name and the message ends with that entry's
    // resource name, while the six later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
