/*
 * Shows a list of postpone choices for the call held by NewSendingActivity, with a countdown
 * beside them. Which list appears depends on the call's duration. Tapping a choice selects it
 * alone. The next area writes the chosen date to the calendar, then either opens the tags step or
 * finishes the task. If nothing is pressed, a Timer ticking once a second counts down on tvTimer,
 * then marks the tabs finished and ends the task. Both exits set wasSelected, so onDestroy reports
 * finished tabs only when the screen closes some other way.
 */
package io.callback24.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.callback24.Activities.NewSendingActivity;
import io.callback24.CommonClass;
import io.callback24.Others.Access;
import io.callback24.Others.ElementPostpone;
import io.callback24.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PostponeFragment extends Fragment {

    private TextView tvTimer;
    /**
     * Choice picked by the user, or null when none is selected; only one choice is held at a time.
     */
    private ElementPostpone selectedPostponeDate;
    private NewSendingActivity newSendingActivity;
    private Timer timer;
    /**
     * Set on next and on timeout; onDestroy reads it to decide whether to call setTabsFinished.
     */
    private boolean wasSelected = false;

    public PostponeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if any other activity hosts this fragment; the
        // reference is kept for the listeners and lifecycle callbacks below.
        newSendingActivity = (NewSendingActivity) this.requireActivity();
        return inflater.inflate(R.layout.fragment_postpone, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup container_tags = view.findViewById(R.id.container_tags);
        ViewGroup clickable_next = view.findViewById(R.id.clickable_next);
        tvTimer = view.findViewById(R.id.tw_timer);
        // Cleared on each view creation so a choice from an earlier view cannot reach the
        // calendar.
        selectedPostponeDate = null;

        // Without a call there is nothing to show, so the task is finished and setup stops. With a
        // call but no duration the task is still finished, yet setup goes on with duration 0.
        if(newSendingActivity.phoneCall == null || newSendingActivity.phoneCall.duration == null) {
            newSendingActivity.finishAndRemoveTask();
            if (newSendingActivity.phoneCall == null)
                return;
        }

        long duration = 0;
        if (newSendingActivity.phoneCall.duration != null)
            duration = newSendingActivity.phoneCall.duration;

        List<ElementPostpone> listPostPone;
        // Example: duration 45 picks the shortly list, while 60 or more picks the later list.
        if (duration < 60)
            listPostPone = CommonClass.getListPostponeShortly(requireActivity());
        else
            listPostPone = CommonClass.getListPostponeLater(requireActivity());

        for (ElementPostpone elementPostpone : listPostPone)
            addTagToContainer(container_tags, elementPostpone);

        clickable_next.setOnClickListener(v -> {
            wasSelected = true;
            removeTimer(tvTimer);
            // The calendar entry is written only while a choice is selected; tapping a selected
            // choice again clears it to null.
            if (selectedPostponeDate != null) {
                CommonClass.addSelectedDateToTheCalendar(requireContext(), selectedPostponeDate.getDatePostPone(), newSendingActivity.phoneCall.phoneNumber, newSendingActivity.phoneCall.website);
            }
            int callType = newSendingActivity.phoneCall.type;
            if (Access.canShowTags(requireActivity(), callType)) {
                newSendingActivity.showTagsFragment();
            } else {
                newSendingActivity.finishAndRemoveTask();
            }
        });

        //TIMER
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            // Shows 5, 4, 3, 2, 1, 0, one per second from the first tick. The decrement happens
            // inside the UI runnable, so the tick after 0 (about six seconds in) sees -1 and takes
            // the timeout branch.
            int countdown = 5;

            @Override
            public void run() {
                if (countdown >= 0) {
                    try {
                        // When the fragment is detached, getActivity() is null, so the countdown
                        // is stopped instead of posting to the UI.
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
                    // Set before finishing so onDestroy does not call setTabsFinished a second
                    // time.
                    wasSelected = true;
                    newSendingActivity.setTabsFinished();
                    if (getActivity() != null)
                        getActivity().finishAndRemoveTask();
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Stops the Timer without touching the view. The field is not set to null, and cancelling an
     * already cancelled Timer does nothing, so repeated calls are harmless.
     */
    private void removeOnlyTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    //Run on UI Thread!
    private void removeTimer(TextView timer) {
        // requireActivity() throws when the fragment is detached; that exception is swallowed, and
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

    private void addTagToContainer(@NonNull ViewGroup container_tags, ElementPostpone elementPostpone) {
        View tagView = View.inflate(getActivity(), R.layout.item_tag, null);
        Button button_tag = tagView.findViewById(R.id.tag_name);
        button_tag.setOnClickListener(v -> {
            // The view tag holds selection state: null means unselected, "Selected" means
            // selected. Every other button is cleared first, so at most one choice stays selected.
            if (v.getTag() == null) {
                clearAllSelections((ViewGroup) tagView.getParent());
                v.setBackgroundResource(R.drawable.button_pink_rounded);
                v.setTag("Selected");
                selectedPostponeDate = elementPostpone;
            } else {
                v.setBackgroundResource(R.drawable.rounded_button_gray);
                v.setTag(null);
                selectedPostponeDate = null;
            }
        });
        button_tag.setText(elementPostpone.getUserVisiblePostponeTime());
        // Index childCount - 1 inserts before the container's last child, keeping that child at
        // the end; on an empty container -1 appends.
        container_tags.addView(tagView, container_tags.getChildCount() - 1);
    }

    private void clearAllSelections(ViewGroup parent) {
        for (int loop = 0; loop < parent.getChildCount(); loop++) {
            View child = parent.getChildAt(loop);

            // Only children holding a tag_name Button are reset; any other child is left alone.
            if (child instanceof ViewGroup) {
                View view = child.findViewById(R.id.tag_name);

                if (view instanceof Button) {
                    view.setBackgroundResource(R.drawable.rounded_button_gray);
                    view.setTag(null);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Reached without next or timeout, for example when the user leaves the screen. The
        // countdown stops here, so its timeout cannot finish the task a second time.
        removeOnlyTimer();
        if (!wasSelected) {
            newSendingActivity.setTabsFinished();
        }
        super.onDestroy();
    }
}
