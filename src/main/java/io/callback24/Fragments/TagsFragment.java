/*
 * Lets the user pick any number of tags for the call and pass them to NewSendingActivity. Buttons
 * are built from CommonClass.getListTags. A shared LinkedHashSet keeps the selected names in tap
 * order without duplicates, and every click listener and the add-tag dialog write into that same
 * set. The next area stores the set with setTags, then either finishes the task or opens the
 * send-register step, depending on the label chosen at setup. A Timer task performs the same store
 * and finish. onDestroy calls setTabsFinished only when neither exit has set wasSelected.
 */
package io.callback24.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import io.callback24.Activities.NewSendingActivity;
import io.callback24.CommonClass;
import io.callback24.Others.Access;
import io.callback24.Others.Call;
import io.callback24.R;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class TagsFragment extends Fragment {
    /**
     * Set in onCreateView and used by the listeners and by onDestroy.
     */
    NewSendingActivity newSendingActivity;
    /**
     * Kept as a field because selectTagByName searches it by position.
     */
    private ViewGroup container_tags;
    private TextView tvTimer;
    private Timer timer;
    private boolean wasSelected = false;

    public TagsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        newSendingActivity = (NewSendingActivity) this.requireActivity();
        return inflater.inflate(R.layout.fragment_tags_new2, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvNext = view.findViewById(R.id.tw_text_next);

        int callType = -1;
        // Stays -1 when the fragment is detached or the intent carries no call type extra.
        if (getActivity() != null)
            callType = getActivity().getIntent().getIntExtra(NewSendingActivity.INTENT_CALLTYPE, -1);

        //For call type 1 or without sending access the next button finishes the session
        if (callType == Call.TYPE_CALLBACK || !Access.canShowSending(getActivity(), callType)) {
            tvNext.setText(getString(R.string.finish));
        }

        container_tags = view.findViewById(R.id.container_tags);
        ViewGroup clickable_next = view.findViewById(R.id.clickable_next);
        tvTimer = view.findViewById(R.id.tw_timer);
        AppCompatImageButton btnAddNewTag = view.findViewById(R.id.btnAddNewTag);

        // Shared by all tag buttons and by the dialog; insertion order is kept, and a name added
        // twice is held once.
        Set<String> listSelectedTags = new LinkedHashSet<>();
        String[] listTags = CommonClass.getListTags(getContext());

        for (String tag : listTags)
            addTagToContainer(container_tags, tag, listSelectedTags);

        //Open Dialog to add a new tag
        btnAddNewTag.setOnClickListener(v -> {
            // Opening the dialog stops the countdown, so the screen does not close while a tag is
            // being typed.
            removeTimer(tvTimer);
            showDialogNewTag(container_tags, listSelectedTags, listTags);
        });

        clickable_next.setOnClickListener(v -> {
            removeTimer(tvTimer);
            newSendingActivity.setTags(listSelectedTags);
            wasSelected = true;
            // The branch rests on the label text set above, so changing that label or its string
            // resource changes which branch runs.
            if (tvNext.getText().toString().equals(getString(R.string.finish))) {
                //So finish the session
                getActivity().finishAndRemoveTask();
            } else {
                newSendingActivity.showSendRegisterFragment();
            }
        });

        //timer
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            // Counts 5 down to 0 on tvTimer, one value per second; the tick that sees -1 saves the
            // current selection and finishes the task, like next with the finish label.
            int countdown = 5;

            @Override
            public void run() {
                if (countdown >= 0) {
                    try {
                        if (getActivity() != null)
                            getActivity().runOnUiThread(() -> {
                                tvTimer.setText(String.valueOf(countdown));
                                countdown--;
                            });
                        else
                            removeTimer(tvTimer);
                    } catch (Exception ignore) {
                    }
                } else {
                    removeTimer(tvTimer);
                    // Tags selected so far are saved before the task finishes, and wasSelected
                    // then keeps onDestroy from calling setTabsFinished.
                    newSendingActivity.setTags(listSelectedTags);
                    if (getActivity() != null)
                        getActivity().finishAndRemoveTask();
                    wasSelected = true;
                }
            }
        }, 0, 1000);
        removeTimer();
    }

    /**
     * Open a new dialog, where we can add a new tag
     */
    private void showDialogNewTag(ViewGroup container_tags, Set<String> listSelectedTags, String[] listTags) {
        if (getActivity() != null) {
            // Built on the UI thread; getContext() is checked again inside because the fragment
            // may detach before the runnable runs.
            getActivity().runOnUiThread(() -> {
                if (getContext() != null) {
                    Dialog dialog = new Dialog(getContext());
                    View dialogView = View.inflate(getContext(), R.layout.dialog_new_tag, null);
                    Button btnOk = dialogView.findViewById(R.id.btnOk);
                    AppCompatEditText edtTagName = dialogView.findViewById(R.id.edtTagName);
                    btnOk.setOnClickListener(v -> {
                        String newTag = Objects.requireNonNull(edtTagName.getText()).toString();
                        boolean found = false;
                        //Check if it already exists in the list
                        for (String tag : listTags) {
                            if (newTag.equals(tag)) {
                                //Exist
                                found = true;
                                break;
                            }
                        }
                        //If not exist add new and select
                        if (!found)
                            addTagToContainerAndSelect(container_tags, newTag, listSelectedTags);
                        else {
                            //Exist, just select it
                            selectTagByName(newTag);
                            // Added here because selectTagByName changes only the button, not the
                            // set.
                            listSelectedTags.add(newTag);
                        }
                        if (dialog != null && dialog.isShowing())
                            dialog.cancel();
                    });
                    dialog.setContentView(dialogView);
                    dialog.show();
                    // Runs on every layout pass of the dialog, each time focusing the field and
                    // asking for the soft keyboard.
                    edtTagName.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                        edtTagName.requestFocus();
                        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(edtTagName, InputMethodManager.SHOW_IMPLICIT);
                    });
                    // Copies the dialog's window attributes and changes only the size: full width,
                    // height fitted to the content.
                    WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
                    lWindowParams.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
                    lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(lWindowParams);
                }
            });
        }
    }

    private void selectTagByName(String newTag) {
        // Skips the last child, matching the insert position used by the add methods. Every button
        // with a matching label is marked, and other selections are left as they are.
        for (int loop = 0; loop < container_tags.getChildCount() - 1; loop++) {
            View child = container_tags.getChildAt(loop);
            Button btn = child.findViewById(R.id.tag_name);
            if (btn.getText().equals(newTag)) {
                btn.setBackgroundResource(R.drawable.button_pink_rounded);
                btn.setTag("Selected");
            }
        }
    }

    private void removeOnlyTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    //Run on UI Thread!
    private void removeTimer(TextView timer) {
        // requireActivity() throws once the fragment is detached; the exception is swallowed, so
        // the view is then simply not hidden.
        try {
            removeOnlyTimer();
            requireActivity().runOnUiThread(() -> timer.setVisibility(View.GONE));
        } catch (Exception ignore) {
        }
    }

    public void removeTimer() {
        try {
            removeOnlyTimer();
            requireActivity().runOnUiThread(() -> tvTimer.setVisibility(View.GONE));
        } catch (Exception ignore) {
        }
    }

    /**
     * Add into container the new tag and it will be selected
     * Adds even to list of selected tags
     */
    private void addTagToContainerAndSelect(ViewGroup container_tags, String stringTag, Set<String> listSelectedTags) {
        // Uses the same toggle listener as addTagToContainer, but the button starts selected and
        // its name enters the set at once.
        View tagView = View.inflate(getActivity(), R.layout.item_tag, null);
        Button tagName = tagView.findViewById(R.id.tag_name);
        tagName.setOnClickListener(v -> {
            if (v.getTag() == null) {
                v.setBackgroundResource(R.drawable.button_pink_rounded);
                v.setTag("Selected");
                listSelectedTags.add(((Button) v).getText().toString());
            } else {
                v.setBackgroundResource(R.drawable.rounded_button_gray);
                v.setTag(null);
                listSelectedTags.remove(((Button) v).getText().toString());
            }
        });
        tagName.setText(stringTag);
        //Always selected this new tag
        tagName.setBackgroundResource(R.drawable.button_pink_rounded);
        tagName.setTag("Selected");
        listSelectedTags.add(tagName.getText().toString());

        // Inserted before the last child like the other tags. The scroll is posted so it runs
        // after the new row is laid out, and the parent must be a ScrollView or the cast throws.
        container_tags.addView(tagView, container_tags.getChildCount() - 1);
        ((ScrollView) container_tags.getParent()).post(() -> ((ScrollView) container_tags.getParent()).fullScroll(ScrollView.FOCUS_DOWN));
    }

    /**
     * Add into container a tag, not selected
     */
    private void addTagToContainer(ViewGroup container_tags, String stringTag, Set<String> listSelectedTags) {
        View tagView = View.inflate(getActivity(), R.layout.item_tag, null);
        Button tagName = tagView.findViewById(R.id.tag_name);

        //Add into listSelectedTags if selected if not remove
        tagName.setOnClickListener(v -> {
            // The view tag holds selection state: null is unselected, "Selected" is selected. The
            // set is keyed by button text, so two buttons with the same text share one entry.
            if (v.getTag() == null) {
                v.setBackgroundResource(R.drawable.button_pink_rounded);
                v.setTag("Selected");
                listSelectedTags.add(((Button) v).getText().toString());
            } else {
                v.setBackgroundResource(R.drawable.rounded_button_gray);
                v.setTag(null);
                listSelectedTags.remove(((Button) v).getText().toString());
            }
        });

        tagName.setText(stringTag);
        // Index childCount - 1 keeps the container's last child at the end; on an empty container
        // -1 appends.
        container_tags.addView(tagView, container_tags.getChildCount() - 1);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try {
            // wasSelected is still false here only when the screen closes without next or timeout;
            // exceptions from the activity call are ignored so destruction still completes.
            if (!wasSelected) {
                newSendingActivity.setTabsFinished();
            }
        } catch (Exception ignore) {
        }
        super.onDestroy();
    }
}
