/*
 * Wraps the fragment_send_later layout, whose root is a ConstraintLayout, with no child
 * references, so bind only checks the root and casts it.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.callback24.R;

public final class FragmentSendLaterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentSendLaterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendLaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendLaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_send_later, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs no id lookups since no children are bound, so there is no missing-view path.
   */
  @NonNull
  public static FragmentSendLaterBinding bind(@NonNull View rootView) {
    // Without this check the cast below would accept null and the binding would hold a null root;
    // here a null root fails at once with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout throws ClassCastException here.
    return new FragmentSendLaterBinding((ConstraintLayout) rootView);
  }
}
