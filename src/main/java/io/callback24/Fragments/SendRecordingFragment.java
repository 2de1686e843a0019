/*
 * Asks whether the call recording should be kept, with a countdown written into the save button.
 * The not-save button turns recording off and finishes the activity. The save button finishes the
 * task, and the countdown finishes the activity when it runs out. onDestroy always stops the Timer
 * and passes a recording flag to NewSendingActivity: true if neither button was pressed, otherwise
 * the call's canSendRecording value.
 */
package io.callback24.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.callback24.Activities.NewSendingActivity;
import io.callback24.R;

import java.util.Timer;
import java.util.TimerTask;

public class SendRecordingFragment extends Fragment {
    private Timer timer;
    /**
     * Set only by the two buttons, not by the countdown, so a timeout counts as no choice.
     */
    private boolean wasSelected = false;
    private NewSendingActivity newSendingActivity;

    public SendRecordingFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        newSendingActivity = (NewSendingActivity) this.requireActivity();
        return inflater.inflate(R.layout.fragment_send_recording, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button btnNotSave = view.findViewById(R.id.btnNotSave);
        Button btnSave = view.findViewById(R.id.btnSave);

        btnNotSave.setOnClickListener(v -> {
            wasSelected = true;
            newSendingActivity.setCanRecording(false);
            this.requireActivity().finish();
        });

        btnSave.setOnClickListener(v -> {
            wasSelected = true;
            if (getActivity() != null) {
                getActivity().finishAndRemoveTask();
            }
        });

        //TIMER
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            // The button reads 5 down to 0, one value per second; the tick after 0 stops the timer
            // and finishes the activity.
            int countdown = 5;

            @Override
            public void run() {
                if (countdown >= 0) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            try {
                                // getString throws when the fragment is no longer attached; the
                                // failure is ignored, and only the counter moves on.
                                btnSave.setText(getString(R.string.save_timer, String.valueOf(countdown)));
                            } catch (Exception ignore) {
                            }
                            countdown--;
                        });
                } else {
                    removeTimer();
                    if (getActivity() != null)
                        getActivity().finish();
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onDestroy() {
        removeTimer();
        boolean canSendRecording;
        if (!wasSelected) {
            canSendRecording = true;
        } else {
            canSendRecording = newSendingActivity.phoneCall.canSendRecording;
        }
        newSendingActivity.setCanRecording(canSendRecording);
        super.onDestroy();
    }

    private void removeTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            // Nulling the field makes later calls, such as the one in onDestroy after a timeout,
            // do nothing.
            timer = null;
        }
    }
}
