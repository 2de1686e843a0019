/*
 * Wraps a layout_title_simple tree whose only bound view is its ConstraintLayout root. inflate
 * builds the tree and delegates to bind, which checks for null and casts but looks up no children.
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

public final class LayoutTitleSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutTitleSimpleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_title_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleSimpleBinding bind(@NonNull View rootView) {
    // Without this check the cast below would let null through and return a binding whose
    // getRoot() is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new LayoutTitleSimpleBinding((ConstraintLayout) rootView);
  }
}
