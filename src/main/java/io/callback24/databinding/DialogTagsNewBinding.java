/*
 * Gives typed access to the dialog_tags_new layout: a ConstraintLayout root plus a Button, a
 * nested ConstraintLayout, two EditTexts, a LinearLayout and two TextViews. The inflate overloads
 * inflate the layout and hand its root to bind. bind searches for each required view in a fixed
 * order and either builds one instance with final fields or throws for the first view it cannot
 * find.
 */
package io.callback24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.callback24.R;

public final class DialogTagsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddNewTag;

  @NonNull
  public final ConstraintLayout containerTags;

  @NonNull
  public final EditText editText;

  @NonNull
  public final EditText edtNewTagName;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  private DialogTagsNewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddNewTag,
      @NonNull ConstraintLayout containerTags, @NonNull EditText editText,
      @NonNull EditText edtNewTagName, @NonNull LinearLayout linearLayout2,
      @NonNull TextView textView11, @NonNull TextView textView12) {
    this.rootView = rootView;
    this.btnAddNewTag = btnAddNewTag;
    this.containerTags = containerTags;
    this.editText = editText;
    this.edtNewTagName = edtNewTagName;
    this.linearLayout2 = linearLayout2;
    this.textView11 = textView11;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTagsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater generates no layout parameters for the root, so whatever
    // container later receives getRoot() has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTagsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it always returns the layout root rather than the
    // parent. Attaching happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tags_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTagsNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labelled block skips the constructor and reaches the throw below, with
    // id still holding the view that was not found.
    missingId: {
      id = R.id.btnAddNewTag;
      Button btnAddNewTag = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewTag == null) {
        break missingId;
      }

      id = R.id.container_tags;
      // Like every lookup here, this searches the children of rootView and their descendants,
      // never rootView itself. The result is cast to ConstraintLayout, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      ConstraintLayout containerTags = ViewBindings.findChildViewById(rootView, id);
      if (containerTags == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edtNewTagName;
      EditText edtNewTagName = ViewBindings.findChildViewById(rootView, id);
      if (edtNewTagName == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // The root is cast as well, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here even after all seven views have been found.
      return new DialogTagsNewBinding((ConstraintLayout) rootView, btnAddNewTag, containerTags,
          editText, edtNewTagName, linearLayout2, textView11, textView12);
    }
    // For example, if btnAddNewTag, containerTags and editText are present but edtNewTagName is
    // missing, the message names R.id.edtNewTagName and the last three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
