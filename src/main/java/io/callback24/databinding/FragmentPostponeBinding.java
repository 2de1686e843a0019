/*
 * Binds the fragment_postpone layout, whose root is a ConstraintLayout, to twelve typed child
 * references. inflate builds the tree from that layout and passes the root to bind. bind looks up
 * each child by id in a fixed order and constructs the binding only when every lookup succeeds.
 * The first missing id stops the lookups and is reported by resource name in a
 * NullPointerException. The references are final, so a binding stays tied to the tree it was made
 * from.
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

public final class FragmentPostponeBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the LinearLayout-rooted bindings, bind casts the root to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * auxiliary is a Button while auxiliary2 is a TextView; each id must resolve to a view of its
   * declared type or bind fails with ClassCastException.
   */
  @NonNull
  public final Button auxiliary;

  @NonNull
  public final TextView auxiliary2;

  /**
   * Both line views are plain View, so only View methods are available on them without a cast.
   */
  @NonNull
  public final View auxiliaryLineBottom;

  @NonNull
  public final View auxiliaryLineTop;

  @NonNull
  public final ImageButton btnAddNewTag;

  @NonNull
  public final ConstraintLayout clickableNext;

  /**
   * containerTags is a LinearLayout held separately from scrollviewForContainerTags; the binding
   * adds no children to it.
   */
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
   * Private, so the only way in is bind, after every lookup has succeeded.
   */
  private FragmentPostponeBinding(@NonNull ConstraintLayout rootView, @NonNull Button auxiliary,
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
  public static FragmentPostponeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static FragmentPostponeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_postpone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostponeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in field-declaration order; if auxiliary is absent, none of the other eleven
    // lookups run and the message names auxiliary.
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

      // clickableNext must be a ConstraintLayout, the same type as the root.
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

      // Reached only with all twelve lookups non-null; the cast of the root is the last check.
      return new FragmentPostponeBinding((ConstraintLayout) rootView, auxiliary, auxiliary2,
          auxiliaryLineBottom, auxiliaryLineTop, btnAddNewTag, clickableNext, containerTags,
          linearLayout, linearLayout2, scrollviewForContainerTags, twTextNext, twTimer);
    }
    // id still holds the value from the failed lookup, since every break happens right after its
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
