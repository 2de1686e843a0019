/*
 * Binds the fragment_send_recording layout, rooted at a ConstraintLayout, to six typed child
 * references. inflate builds the tree and hands its root to bind. bind checks btnNotSave, btnSave,
 * guideline4, imageView2, linearLayout4 and textView16 in that order and constructs the binding
 * only if all are present. Otherwise it throws NullPointerException naming the first absent id.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

public final class FragmentSendRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnNotSave and btnSave are both Button, so bind checks only that each id exists with that
   * type, not which button is which.
   */
  @NonNull
  public final Button btnNotSave;

  @NonNull
  public final Button btnSave;

  /**
   * Held as Guideline, so the view under guideline4 must be of that type or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView textView16;

  private FragmentSendRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNotSave, @NonNull Button btnSave, @NonNull Guideline guideline4,
      @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout4,
      @NonNull TextView textView16) {
    this.rootView = rootView;
    this.btnNotSave = btnNotSave;
    this.btnSave = btnSave;
    this.guideline4 = guideline4;
    this.imageView2 = imageView2;
    this.linearLayout4 = linearLayout4;
    this.textView16 = textView16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached root; callers attach it themselves.
   */
  @NonNull
  public static FragmentSendRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root; parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_send_recording, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendRecordingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If btnSave is absent, btnNotSave has already been found but is discarded, and the message
    // names btnSave.
    missingId: {
      id = R.id.btnNotSave;
      Button btnNotSave = ViewBindings.findChildViewById(rootView, id);
      if (btnNotSave == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      // All six lookups succeeded; the root cast to ConstraintLayout is the final check.
      return new FragmentSendRecordingBinding((ConstraintLayout) rootView, btnNotSave, btnSave,
          guideline4, imageView2, linearLayout4, textView16);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined by concat with the full resource name from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
