/*
 * Binds the tags layout. It either inflates fragment_tags_new2 or takes a view that is already
 * inflated, looks up twelve required child views by id, and returns one object holding the
 * ConstraintLayout root plus a typed reference to each view. Both inflate overloads end in bind,
 * which is the only caller of the private constructor, so every instance has all of its fields
 * set. A lookup that finds nothing stops the sequence and ends in a NullPointerException naming
 * the missing id, so a caller gets either a complete binding or an exception.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

public final class FragmentTagsNew2Binding implements ViewBinding {
  /**
   * The inflated layout's own top view, kept private and returned by getRoot; every public field
   * is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button auxiliary;

  @NonNull
  public final TextView auxiliary2;

  @NonNull
  public final View auxiliaryLineBottom;

  @NonNull
  public final View auxiliaryLineTop;

  @NonNull
  public final ImageButton btnAddNewTag;

  @NonNull
  public final ConstraintLayout clickableNext;

  @NonNull
  public final LinearLayout containerTags;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ScrollView scrollviewForContainerTags;

  @NonNull
  public final TextView twTextNext;

  @NonNull
  public final TextView twTimer;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references without checking them again.
   */
  private FragmentTagsNew2Binding(@NonNull ConstraintLayout rootView, @NonNull Button auxiliary,
      @NonNull TextView auxiliary2, @NonNull View auxiliaryLineBottom,
      @NonNull View auxiliaryLineTop, @NonNull ImageButton btnAddNewTag,
      @NonNull ConstraintLayout clickableNext, @NonNull LinearLayout containerTags,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull ScrollView scrollviewForContainerTags, @NonNull TextView twTextNext,
      @NonNull TextView twTimer) {
    this.rootView = rootView;
    this.auxiliary = auxiliary;
    this.auxiliary2 = auxiliary2;
    this.auxiliaryLineBottom = auxiliaryLineBottom;
    this.auxiliaryLineTop = auxiliaryLineTop;
    this.btnAddNewTag = btnAddNewTag;
    this.clickableNext = clickableNext;
    this.containerTags = containerTags;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.scrollviewForContainerTags = scrollviewForContainerTags;
    this.twTextNext = twTextNext;
    this.twTimer = twTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagsNew2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagsNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for that
    // parent but still return the layout's own root instead of the parent, which bind then casts
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_tags_new2, parent, false);
    if (attachToParent) {
      // The root is attached by hand after inflation, so attachToParent true with a null parent
      // fails here and that pair of arguments must not be used.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagsNew2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // ViewBindings.findChildViewById searches below rootView, so each id must belong to a
    // descendant; the lookups run in a fixed order and only the first missing one is reported.
    missingId: {
      id = R.id.auxiliary;
      Button auxiliary = ViewBindings.findChildViewById(rootView, id);
      if (auxiliary == null) {
        break missingId;
      }

      id = R.id.auxiliary2;
      TextView auxiliary2 = ViewBindings.findChildViewById(rootView, id);
      if (auxiliary2 == null) {
        break missingId;
      }

      id = R.id.auxiliary_line_bottom;
      View auxiliaryLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (auxiliaryLineBottom == null) {
        break missingId;
      }

      id = R.id.auxiliary_line_top;
      View auxiliaryLineTop = ViewBindings.findChildViewById(rootView, id);
      if (auxiliaryLineTop == null) {
        break missingId;
      }

      id = R.id.btnAddNewTag;
      ImageButton btnAddNewTag = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewTag == null) {
        break missingId;
      }

      id = R.id.clickable_next;
      ConstraintLayout clickableNext = ViewBindings.findChildViewById(rootView, id);
      if (clickableNext == null) {
        break missingId;
      }

      id = R.id.container_tags;
      LinearLayout containerTags = ViewBindings.findChildViewById(rootView, id);
      if (containerTags == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.scrollview_for_container_tags;
      ScrollView scrollviewForContainerTags = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewForContainerTags == null) {
        break missingId;
      }

      id = R.id.tw_text_next;
      TextView twTextNext = ViewBindings.findChildViewById(rootView, id);
      if (twTextNext == null) {
        break missingId;
      }

      id = R.id.tw_timer;
      TextView twTimer = ViewBindings.findChildViewById(rootView, id);
      if (twTimer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if bind
      // was handed a root that is not a ConstraintLayout.
      return new FragmentTagsNew2Binding((ConstraintLayout) rootView, auxiliary, auxiliary2,
          auxiliaryLineBottom, auxiliaryLineTop, btnAddNewTag, clickableNext, containerTags,
          linearLayout, linearLayout2, scrollviewForContainerTags, twTextNext, twTimer);
    }
    // Example: if only tw_timer is absent, the eleven earlier lookups pass, id still holds
    // R.id.tw_timer, and the message ends with the full resource name that getResourceName gives
    // for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
