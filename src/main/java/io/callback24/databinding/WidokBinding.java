/*
 * Binds the views of the widok layout to typed public fields so callers can reach them without
 * their own lookups. Both inflate methods create the view tree and hand its root to bind, which
 * finds each required child by ID and builds the instance. If a child is missing, bind throws
 * instead, naming the first missing ID. getRoot returns the ConstraintLayout that bind received.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

public final class WidokBinding implements ViewBinding {
  /**
   * Holds the same view passed to bind, narrowed to ConstraintLayout; getRoot exposes it to the
   * caller.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final AppCompatImageButton imgBtnAnswer;

  @NonNull
  public final AppCompatImageButton imgBtnDecline;

  @NonNull
  public final AppCompatImageView imgPlanned;

  @NonNull
  public final TextView tvCallerName;

  @NonNull
  public final TextView tvCallerPhoneNr;

  @NonNull
  public final TextView tvCallerTimeAgo;

  @NonNull
  public final TextView twWebsite;

  private WidokBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull Guideline guideline8,
      @NonNull AppCompatImageButton imgBtnAnswer, @NonNull AppCompatImageButton imgBtnDecline,
      @NonNull AppCompatImageView imgPlanned, @NonNull TextView tvCallerName,
      @NonNull TextView tvCallerPhoneNr, @NonNull TextView tvCallerTimeAgo,
      @NonNull TextView twWebsite) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.guideline8 = guideline8;
    this.imgBtnAnswer = imgBtnAnswer;
    this.imgBtnDecline = imgBtnDecline;
    this.imgPlanned = imgPlanned;
    this.tvCallerName = tvCallerName;
    this.tvCallerPhoneNr = tvCallerPhoneNr;
    this.tvCallerTimeAgo = tvCallerTimeAgo;
    this.twWebsite = twWebsite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidokBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a parent and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidokBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attaching off and adds the view by hand below, so bind receives the
    // layout root itself rather than the parent; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.widok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidokBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves this labeled block with id still set to the lookup that failed; for
    // example, if imgBtnDecline is absent, the code below reports R.id.imgBtnDecline.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.imgBtnAnswer;
      AppCompatImageButton imgBtnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnAnswer == null) {
        break missingId;
      }

      id = R.id.imgBtnDecline;
      AppCompatImageButton imgBtnDecline = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnDecline == null) {
        break missingId;
      }

      // The resource ID is img_planned, while the field keeps the name imgPlanned.
      id = R.id.img_planned;
      AppCompatImageView imgPlanned = ViewBindings.findChildViewById(rootView, id);
      if (imgPlanned == null) {
        break missingId;
      }

      id = R.id.tvCallerName;
      TextView tvCallerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCallerName == null) {
        break missingId;
      }

      id = R.id.tvCallerPhoneNr;
      TextView tvCallerPhoneNr = ViewBindings.findChildViewById(rootView, id);
      if (tvCallerPhoneNr == null) {
        break missingId;
      }

      id = R.id.tvCallerTimeAgo;
      TextView tvCallerTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (tvCallerTimeAgo == null) {
        break missingId;
      }

      id = R.id.twWebsite;
      TextView twWebsite = ViewBindings.findChildViewById(rootView, id);
      if (twWebsite == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new WidokBinding((ConstraintLayout) rootView, appCompatImageView, guideline8,
          imgBtnAnswer, imgBtnDecline, imgPlanned, tvCallerName, tvCallerPhoneNr, tvCallerTimeAgo,
          twWebsite);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
