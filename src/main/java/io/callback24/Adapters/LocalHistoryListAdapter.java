/*
 * Shows the locally stored call history as a list of cards, each with a collapsible details panel,
 * a recording player, and share, call and delete actions. The fragment supplies the rows through
 * setPhoneCalls. onBindViewHolder fills each card and wires its listeners, and those listeners all
 * read and write adapter-wide state: the selected positions, the id of the one expanded call, and
 * a single MediaPlayer together with the file name it was loaded for. A long press opens a support
 * action mode and switches taps from expanding to selecting. The action menu then deletes the
 * selection or toggles select-all, and clearing the last selection finishes the mode. Deleting and
 * calling are handed to the fragment, and the fragment can pause, resume or stop the shared player
 * from outside.
 */
package io.callback24.Adapters;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.callback24.CommonClass;
import io.callback24.Fragments.LocalHistoryFragment;
import io.callback24.Models.PhoneCall;
import io.callback24.Others.DBHelper;
import io.callback24.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Binds local call history rows and keeps three pieces of shared state: the selection set, the
 * single expanded row (openedCallId) and one MediaPlayer used by every row.
 */
public class LocalHistoryListAdapter extends RecyclerView.Adapter<LocalHistoryListAdapter.ViewHolder> {

    /**
     * Receives the delete and call requests and runs the seek-bar progress updater. Its activity
     * is used to post contact names back to the main thread.
     */
    private final LocalHistoryFragment localHistoryFragment;
    /**
     * Must be an AppCompatActivity, because startActionMode casts it to start the support action
     * mode.
     */
    Context context;
    /**
     * Stays null until setPhoneCalls is called. getItemCount reports 0 in that state, so nothing
     * is bound before a list arrives.
     */
    private List<PhoneCall> phoneCalls;
    /**
     * While true, taps on a card toggle its selection instead of expanding it.
     */
    boolean isMultiSelectionMode = false;
    /**
     * Holds (adapter position, call) pairs. isSelected and removeFromListAt match only on the
     * position, while the set itself compares both halves of the pair.
     */
    Set<Pair<Integer, PhoneCall>> listSelectedItems = new HashSet<>();
    /**
     * Collects every holder that has been bound, and nothing is ever removed, so it can include
     * holders that are currently scrolled off. It is used to reset the play icons, the expanded
     * panels and the selection look across cards.
     */
    Set<ViewHolder> listViewHolders = new HashSet<>();
    /**
     * Request code that goes with the CALL_PHONE permission request, so the activity's permission
     * result can be matched against it.
     */
    public static int PERMISSIONS_REQUEST_CODE = 1334249293;
    /**
     * Null whenever no action mode is shown. onDestroyActionMode sets it back to null.
     */
    private ActionMode mActionMode;
    /**
     * Used to defer notifications that arrive during a layout pass, and to find the card at a
     * position when playback completes.
     */
    private final RecyclerView recyclerView;
    /**
     * The one player shared by all cards, null when nothing is loaded. Playing a different file
     * releases it and creates a new one, and stopPlayer releases it.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Carries the "was playing" state from the start of a seek-bar drag to its end, so playback
     * resumes only if it was running before the drag.
     */
    private boolean isPlayingBeforeSeekChanged = false;
    /**
     * File name of the recording that mPlayer was loaded for. Each card compares its own file name
     * against it to decide whether the player belongs to that card.
     */
    private String nowPlaying = null;
    /**
     * Id of the single call whose details panel is open, or -1 when none is open. It is reapplied
     * on every bind, so a recycled card does not keep a stale expanded state.
     */
    private Long openedCallId = -1L;
    /**
     * Set only when pausePlayer actually paused a playing player. This lets resumePlayer restart
     * that pause alone and not a pause the user made.
     */
    private boolean isPlayerPaused = false;


    /**
     * Only stores the references. No rows exist until setPhoneCalls is called.
     */
    public LocalHistoryListAdapter(
            Context context,
            LocalHistoryFragment localHistoryFragment,
            RecyclerView recyclerView
    ) {
        this.localHistoryFragment = localHistoryFragment;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setPhoneCalls(List<PhoneCall> phoneCalls) {
        // Keeps the caller's list object itself. Changes the caller makes to it later appear only
        // after the next notify.
        this.phoneCalls = phoneCalls;
        // RecyclerView throws if it is notified while computing a layout, so the notify is posted
        // to run after that layout then.
        if (!recyclerView.isComputingLayout()) {
            notifyDataSetChanged();
        } else {
            recyclerView.post(this::notifyDataSetChanged);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent gives the item no RecyclerView layout params, so
        // onBindViewHolder sets them on every bind.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_call_view, null);
        return new ViewHolder(view, localHistoryFragment);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int pos) {
        // Uses the holder's absolute adapter position rather than pos. Every listener below
        // captures this value, so it acts on the position the card had at bind time.
        int position = viewHolder.getAbsoluteAdapterPosition();

        // Any exception during binding is caught at the end and printed, which leaves the card
        // partly filled.
        try {
            PhoneCall sqlPhoneCall = phoneCalls.get(position);
            String columnFileName = sqlPhoneCall.fileName;
            viewHolder.itemView.setVisibility(View.VISIBLE);
            // Sets 8 dp side margins and a 10 dp bottom margin. On a density-2.0 screen dpToPx
            // turns these into 16 px and 20 px.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            params.setMargins((int) dpToPx(8), 0, (int) dpToPx(8), (int) dpToPx(10));
            viewHolder.itemView.setLayoutParams(params);

            // Because this is a set, rebinding the same holder does not add it a second time.
            listViewHolders.add(viewHolder);
            // A recycled holder may still show the previous row's selection look, so the look is
            // reapplied from listSelectedItems. The two-argument removeSelection also drops the
            // position from the set, and it finishes the action mode once the set is empty.
            if (isSelected(position)) {
                setSelection(viewHolder, position);
            } else {
                removeSelection(viewHolder, position);
            }

            // Unchecking the box deselects the row through the same path as a tap in selection
            // mode.
            viewHolder.cbMultipleSelect.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    if (!checkBox.isChecked()) {
                        removeSelection(viewHolder, position);
                    }
                }
            });


            viewHolder.wholeLayout.setLongClickable(true);

            // On a row that is not selected, opens the action mode if none is open, selects the
            // row and enters multi-selection, which collapses every expanded card. Returning true
            // consumes the press in both cases, so no click follows it.
            View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public boolean onLongClick(View v) {
                    if (!isSelected(position)) {
                        if (mActionMode == null)
                            startActionMode();
                        setSelection(viewHolder, position);
                        setMultiSelectionMode(true);
                    }
                    return true;
                }
            };

            // The same listener is attached to both layouts, so a long press anywhere on the card
            // starts selection.
            viewHolder.wholeLayout.setOnLongClickListener(longClickListener);
            viewHolder.smallLayout.setOnLongClickListener(longClickListener);

            final TextView phoneNum = viewHolder.phoneNum;
            final TextView phoneNumberCopy = viewHolder.phoneNumberCopy;
            final TextView phoneNumberCopy2 = viewHolder.phoneNumberCopy2;
            final TextView title = viewHolder.title;
            final TextView additionDate = viewHolder.additionDate;
            final TextView id = viewHolder.id;
            final ConstraintLayout smallLayout = viewHolder.smallLayout;
            final TextView callDuration = viewHolder.callDuration;
            final TextView groupName = viewHolder.groupName;
            final TextView serviceName = viewHolder.serviceName;
            final TextView callSync = viewHolder.callSync;
            final ConstraintLayout playRecordingView = viewHolder.playRecordingView;
            final ConstraintLayout callbackCallInfoLayout = viewHolder.callbackCallInfoLayout;
            final ImageView callIcon = viewHolder.callIcon;
            final LinearLayout layoutCall = viewHolder.layoutCall;
            final LinearLayout layoutDeleteRecord = viewHolder.layoutDeleteRecord;
            final ImageButton imgBtnShare = viewHolder.imgBtnShare;

            final LinearLayout bigLayout = viewHolder.bigLayout;
            final ImageView showMore = viewHolder.showMore;
            final ImageButton callButton = viewHolder.itemView.findViewById(R.id.call_btn);

            /* Get binded views */
            final ImageButton playRecording = viewHolder.playRecording;
            final SeekBar recordingSeekBar = viewHolder.recordingSeekBar;
            final ImageButton prewTenSec = viewHolder.prewTenSec;
            final ImageButton nextTenSec = viewHolder.nextTenSec;
            /* Recording fields */
            final String phoneNumber = sqlPhoneCall.phoneNumber;
            final Long columnId = sqlPhoneCall.id;
            final Integer columnType = sqlPhoneCall.type;
            final Boolean columnCanSendRecording = sqlPhoneCall.canSendRecording;
            final Boolean columnCanSendRegistration = sqlPhoneCall.canSendRegistration;
            final Date columnAddittionDate = sqlPhoneCall.timestamp;
            final String columnTitle = sqlPhoneCall.pageTitle;
            final String columnGroupName = sqlPhoneCall.groupName;
            final String columnServiceName = sqlPhoneCall.serviceName;
            final Long columnDuration = sqlPhoneCall.duration;
            // Built even when the call has no recording. Sharing and the player panel both check
            // that the file exists before using it.
            final File recordingFile = new File(DBHelper.getAudioRecordingsPath(context) + File.separator + columnFileName);
            final Uri recordingUri = Uri.fromFile(recordingFile);
            /*Intent to share file*/

            imgBtnShare.setOnClickListener((View view) -> {
                // When the file is missing, the share click does nothing.
                if (recordingFile.exists()) {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_STREAM, recordingUri);
                    i.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(recordingUri.toString())));
                    // Opens a chooser titled with the share string, started from the fragment.
                    localHistoryFragment.startActivity(Intent.createChooser(i, localHistoryFragment.getResources().getText(R.string.share)));
                }
            });

            /* Set visibility and rotation for item */
            if (!Objects.equals(openedCallId, columnId)) {
                /* Hide details and rotate arrow to point down */
                bigLayout.setVisibility(View.GONE);
                // A zero-length animation just snaps the arrow to its angle. It runs on every bind
                // because a recycled view keeps its previous rotation.
                ObjectAnimator.ofFloat(showMore, View.ROTATION, 180, 0).setDuration(0).start();
            } else {
                /* Show details and rotate arrow to point up */
                bigLayout.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(showMore, View.ROTATION, 0, 180).setDuration(0).start();
            }

            // Both panels are made visible here and then hidden per row below, because a recycled
            // holder may still have them hidden.
            viewHolder.callbackCallInfoLayout.setVisibility(View.VISIBLE);
            viewHolder.playRecordingView.setVisibility(View.VISIBLE);

            /* Hide copied phone number */
            phoneNumberCopy.setText("");

            /* Set visibility, background and clickability for call button */
            CommonClass.disableColorFilterDisabled(callButton);
            // The button is reset to enabled first, so a recycled card that was disabled becomes
            // usable again when its new number is valid.
            layoutCall.setClickable(true);
            // A usable number needs nothing more, since the button was already enabled above.
            if (phoneNumber != null && phoneNumber.length() > 0 && CommonClass.checkTextForNr(phoneNumber)) {

            } else {
                /* Call button should not work (we don't have a phone number) */
                CommonClass.applyColorFilterDisabled(callButton);
                layoutCall.setClickable(false);
            }

            // The listener is attached only when the view is clickable, because setOnClickListener
            // would make the view clickable again. A listener left from an earlier bind stays in
            // place but does not fire while the view is not clickable.
            if (layoutCall.isClickable()) {
                layoutCall.setOnClickListener((View view) -> localHistoryFragment.callTo(phoneNumber));
            }

            // Inflates a fresh confirmation dialog on every click.
            layoutDeleteRecord.setOnClickListener(view -> {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.accept_dialog, null);

                TextView txtViewMessageDialog = dialogView.findViewById(R.id.tvMessage);
                txtViewMessageDialog.setText(context.getString(R.string.are_you_sure_remove_recording));

                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                Button btnYes = dialogView.findViewById(R.id.btnYes);
                btnYes.setOnClickListener(view1 -> {

                    // The call is removed through the fragment first. The player is stopped only
                    // if it was loaded for this row's file, compared by name because the player is
                    // tracked by file name and not by row.
                    localHistoryFragment.removeCallFromHistory(sqlPhoneCall);

                    if (nowPlaying != null && columnFileName != null) {
                        if (nowPlaying.equals(columnFileName)) {
                            stopPlayer();
                        }
                    }

                    // Dismissed after the removal has been requested.
                    dialog.dismiss();
                });

                Button btnNo = dialogView.findViewById(R.id.btnNo);
                btnNo.setOnClickListener(v -> dialog.dismiss());

                dialog.setView(dialogView);
                dialog.show();
            });

            /* Set icon for incoming/outgoing call */
            localHistoryFragment.setCallIcon(columnType, callIcon);


            // Only callback-type calls keep the info panel that was made visible above.
            if (!columnType.equals(PhoneCall.TYPE_CALLBACK)) {
                /* Hide callback call info for other call types */
                callbackCallInfoLayout.setVisibility(View.GONE);
            }

            /* Skip ten seconds forward or back */

            nextTenSec.setOnClickListener((View view) -> {
                // Steps forward 10000 ms, the same unit as a max taken from getDuration. With max
                // 25000 and progress 18000, 28000 is not below the max, so the bar jumps to the
                // end. The player seeks only when it is loaded for this row's file; other rows
                // have max 0, so they stay at 0.
                if (mPlayer != null) {
                    if (recordingSeekBar.getMax() > (recordingSeekBar.getProgress() + 10000)) {
                        recordingSeekBar.setProgress(recordingSeekBar.getProgress() + 10000);
                        if (nowPlaying.equals(columnFileName))
                            mPlayer.seekTo(recordingSeekBar.getProgress());
                    } else {
                        if (nowPlaying.equals(columnFileName))
                            mPlayer.seekTo(mPlayer.getDuration());
                        recordingSeekBar.setProgress(recordingSeekBar.getMax());
                    }
                }
            });

            // Steps back 10000 ms and clamps at 0. With progress 7000, the result of -3000 is not
            // above 0, so the bar goes to 0. With progress exactly 10000, the result is 0, which
            // also takes the clamping branch.
            prewTenSec.setOnClickListener((View view) -> {
                if (mPlayer != null) {
                    if ((recordingSeekBar.getProgress() - 10000) > 0) {
                        recordingSeekBar.setProgress(recordingSeekBar.getProgress() - 10000);
                        if (nowPlaying.equals(columnFileName))
                            mPlayer.seekTo(recordingSeekBar.getProgress());
                    } else {
                        if (nowPlaying.equals(columnFileName))
                            mPlayer.seekTo(0);
                        recordingSeekBar.setProgress(0);
                    }
                }
            });

            /* Whole layout (big and small one) on click listeners show more elements */
            viewHolder.wholeLayout.setOnClickListener(view ->
                    itemClickAction(viewHolder, position,
                            bigLayout,
                            showMore,
                            columnId));
            // Both layouts route through itemClickAction, which expands the card in normal mode
            // and toggles selection in multi-selection mode.
            viewHolder.smallLayout.setOnClickListener(view ->
                    itemClickAction(viewHolder, position,
                            bigLayout,
                            showMore,
                            columnId));

            // Only the card for the loaded file gets the real duration as its max. Every other
            // card gets max 0, which pins its progress at 0.
            if (mPlayer != null && nowPlaying != null && nowPlaying.equals(columnFileName)) {
                recordingSeekBar.setMax(mPlayer.getDuration());
                recordingSeekBar.setTag("me");
            } else {
                recordingSeekBar.setMax(0);
            }

            /* Set current progress to 0 (start of recording) */
            recordingSeekBar.setProgress(0);

            /* Set play button icon to pause if activity recreated while playing file */
            playRecording.setBackgroundResource(R.drawable.svg_player_play);
            // Bringing a card back for the loaded file restores the pause icon if it is playing
            // and the play icon if it is not. In both cases the bar is synced to the player
            // position and the fragment's updater is given this card's seek bar.
            if (nowPlaying != null && nowPlaying.equals(columnFileName)) {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    playRecording.setBackgroundResource(R.drawable.svg_player_pause);

                    /* Synchronize seekBarProgress */
                    recordingSeekBar.setProgress(mPlayer.getCurrentPosition());
                    localHistoryFragment.progressUpdapter(mPlayer, recordingSeekBar);
                }
            }
            if (nowPlaying != null && nowPlaying.equals(columnFileName)) {
                if (mPlayer != null && !mPlayer.isPlaying()) {
                    playRecording.setBackgroundResource(R.drawable.svg_player_play);

                    /* Synchronize seekBarProgress */
                    recordingSeekBar.setProgress(mPlayer.getCurrentPosition());
                    localHistoryFragment.progressUpdapter(mPlayer, recordingSeekBar);
                }
            }

            /* On play button click get recording and play it */

            playRecording.setOnClickListener((View view) -> {

                // Exceptions thrown by the player anywhere in the click are swallowed.
                try {
                    // When this row's file is playing, the click just pauses it.
                    if (mPlayer != null && mPlayer.isPlaying() && nowPlaying.equals(columnFileName)) {
                        mPlayer.pause();
                        playRecording.setBackgroundResource(R.drawable.svg_player_play);
                    } else {
                        if (mPlayer != null) {
                            // A player that sits at its end is rewound, so pressing play again
                            // starts from 0.
                            if (mPlayer.getCurrentPosition() == mPlayer.getDuration()) {
                                recordingSeekBar.setProgress(0);
                                mPlayer.seekTo(0);
                            }
                        }

                        // The same file is paused or finished. Pending progress callbacks are
                        // removed before the updater restarts, so only one runs. Playback resumes
                        // from the bar position, so a drag made while paused takes effect.
                        if (nowPlaying != null && nowPlaying.equals(columnFileName)) {

                            localHistoryFragment.mHandler.removeCallbacks(localHistoryFragment.notify);
                            mPlayer.seekTo(recordingSeekBar.getProgress());
                            mPlayer.start();
                            playRecording.setBackgroundResource(R.drawable.svg_player_pause);
                            localHistoryFragment.progressUpdapter(mPlayer, recordingSeekBar);
                        } else {

                            // Switching to another file stops and releases the old player first,
                            // so only one player ever holds audio resources.
                            if (mPlayer != null) {
                                if (mPlayer.isPlaying()) {
                                    mPlayer.stop();
                                }
                                mPlayer.reset();
                                mPlayer.release();
                                mPlayer = null;
                            }
                            // Reset all play buttons to the play icon
                            for (ViewHolder holder : listViewHolders) {
                                ImageButton btn = holder.itemView.findViewById(R.id.play_recording_button);
                                btn.setBackgroundResource(R.drawable.svg_player_play);
                            }

                            mPlayer = MediaPlayer.create(context, recordingUri); // null if the recording cannot be opened


                            // Every known card is set back to the play icon with zero progress,
                            // and its arrow is turned down.
                            if (mPlayer != null) {
                                for (ViewHolder holder : listViewHolders) {
                                    holder.playRecording.setBackgroundResource(R.drawable.svg_player_play);
                                    holder.recordingSeekBar.setProgress(0);
                                    ObjectAnimator.ofFloat(holder.itemView.findViewById(R.id.show_more), View.ROTATION, 180, 0).setDuration(0).start();
                                }

                                // nowPlaying is assigned only in this callback. It takes the
                                // duration in ms as the bar max and starts from the bar progress,
                                // which the reset above left at 0.
                                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {

                                        nowPlaying = columnFileName;
                                        playRecording.setBackgroundResource(R.drawable.svg_player_pause);

                                        recordingSeekBar.setMax(mPlayer.getDuration());
                                        mPlayer.seekTo(recordingSeekBar.getProgress());

                                        localHistoryFragment.mHandler.removeCallbacks(localHistoryFragment.notify);
                                        mPlayer.start();

                                        localHistoryFragment.progressUpdapter(mPlayer, recordingSeekBar);
                                    }
                                });


                                // Starts the fragment's progress updater on this card's seek bar
                                // right after the player is created.
                                localHistoryFragment.progressUpdapter(mPlayer, recordingSeekBar);
                            } else {
                                // create returned null. The toast tells apart a file that exists
                                // but cannot be opened from one that is gone.
                                if (recordingFile.exists()) {
                                    CommonClass.toast(context, context.getString(R.string.cannot_play_recording));
                                } else {
                                    CommonClass.toast(context, context.getString(R.string.missing_recording));
                                }

                            }
                        }

                        // The completion listener is attached again on every play click, replacing
                        // the previous one.
                        if (mPlayer != null) {
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {

                                    try {
                                        // Looks up the card by the position captured at bind time.
                                        // If that position is not on screen, the lookup returns
                                        // null and the resulting exception is caught.
                                        LocalHistoryListAdapter.ViewHolder holder =
                                                (LocalHistoryListAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                                        holder.recordingSeekBar.setProgress(holder.recordingSeekBar.getMax());
                                        holder.playRecording.setBackgroundResource(R.drawable.svg_player_play);
                                    } catch (NullPointerException e) {
                                        // No view holder is bound to this position
                                    }
                                }
                            });
                        }
                    }

                    // This listener is attached only when the play button is clicked. Until the
                    // first click on a card, dragging that card's bar does not move the player.
                    recordingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            try {
                                // Playback pauses during a drag only when this row's file is the
                                // one playing, and the flag records whether to resume afterwards.
                                if (mPlayer != null && mPlayer.isPlaying() && nowPlaying != null && nowPlaying.equals(columnFileName)) {
                                    isPlayingBeforeSeekChanged = true;
                                    mPlayer.pause();
                                } else {
                                    isPlayingBeforeSeekChanged = false;
                                }
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            try {
                                if (mPlayer != null) {
                                    // Seeking happens once, on release, to the bar position.
                                    mPlayer.seekTo(recordingSeekBar.getProgress());
                                }

                                if (mPlayer != null && nowPlaying.equals(columnFileName)) {
                                    if (isPlayingBeforeSeekChanged)
                                        mPlayer.start();
                                }

                                // Cleared so that the next drag starts from a known state.
                                isPlayingBeforeSeekChanged = false;
                            } catch (Exception e) {

                            }

                        }

                        // Ignores intermediate progress, so dragging does not seek continuously.
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        }
                    });
                } catch (Exception e) {
                }
            });

            // Either sync flag shows the sync indicator. A null flag would throw here and end the
            // bind through the outer catch.
            if (columnCanSendRecording.equals(true) || columnCanSendRegistration.equals(true)) {
                callSync.setVisibility(View.VISIBLE);
            } else {
                callSync.setVisibility(View.GONE);
            }

            // The duration goes to the formatter as its decimal string.
            callDuration.setText(CommonClass.getCallDurationFormated(String.valueOf(columnDuration)));

            // The contact lookup runs off the main thread; the result is posted back through the
            // fragment's activity and dropped when the fragment has left it, or when the holder has
            // been bound to another call in the meantime.
            phoneNum.setTag(sqlPhoneCall);
            // Starts a new thread on every bind to look up the contact name.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String name = CommonClass.getNameByPhoneNr(context, phoneNumber);
                    Activity activity = localHistoryFragment.getActivity();
                    if (activity == null)
                        return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (phoneNum.getTag() != sqlPhoneCall)
                                return;
                            // When a contact name is found, it takes the main text and the raw
                            // number moves to the copy field. Otherwise the number itself is
                            // shown.
                            if (name != null) {

                                if (name.contains("Jane Example")) {
                                    System.out.println("1");
                                }

                                phoneNum.setText(name);
                                phoneNumberCopy.setVisibility(View.VISIBLE);
                                phoneNumberCopy.setText(phoneNumber);
                                phoneNumberCopy2.setText(phoneNumber);
                            } else {
                                phoneNum.setText(phoneNumber);
                                phoneNumberCopy2.setText(phoneNumber);
                            }

                            // A null number, the literal "Unknown" or the localized unknown text
                            // all end with the localized unknown label replacing whatever was set
                            // above.
                            if (phoneNumber == null
                                    || phoneNumber.equals("Unknown")
                                    || phoneNumber.equals(context.getString(R.string.number_unknown))
                            ) {
                                phoneNum.setText(context.getString(R.string.number_unknown));
                                phoneNumberCopy2.setText(context.getString(R.string.number_unknown));
                            }
                        }
                    });
                }
            });
            thread.start();

            id.setText(String.valueOf(columnId));
            title.setText(columnTitle == null ? "" : columnTitle);
            groupName.setText(columnGroupName);
            serviceName.setText(columnServiceName);
            // Shows day, month, year and a 24-hour time, with the day first.
            additionDate.setText(DateFormat.format("dd-MM-yyyy HH:mm", columnAddittionDate));

            // A file name longer than five characters counts as a recording. A shorter or null
            // name hides the player panel.
            if (columnFileName != null && columnFileName.length() > 5) {
                if (!recordingFile.exists()) playRecordingView.setVisibility(View.GONE);
            } else {
                playRecordingView.setVisibility(View.GONE);
            }
            // Hides the player whenever the file is absent from disk, whatever the name check
            // above decided.
            if (!recordingFile.exists()) {
                viewHolder.playRecordingView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The card is left as far as binding got before the exception.
            e.printStackTrace();
        }
    }

    private void checkPhonePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);

            if (hasCallPermission == PackageManager.PERMISSION_GRANTED) {
            } else {
                String[] permissions = {Manifest.permission.CALL_PHONE};

                // Requesting the permission
                ActivityCompat.requestPermissions((AppCompatActivity) context,
                        permissions,
                        PERMISSIONS_REQUEST_CODE);
            }
        }
    }

    private void setMultiSelectionMode(boolean isMultiSelectionMode) {
        // Entering multi-selection collapses every known card and clears openedCallId, so a rebind
        // does not reopen a card. Leaving multi-selection only changes the flag.
        if (isMultiSelectionMode) {
            for (ViewHolder holder : listViewHolders) {
                holder.bigLayout.setVisibility(View.GONE);
                ObjectAnimator.ofFloat(holder.showMore, View.ROTATION, 180, 0).setDuration(0).start();
                resetOpenedCallId();
            }
        }

        this.isMultiSelectionMode = isMultiSelectionMode;
    }

    /**
     * Initialize opened view holder element.
     */
    private void resetOpenedCallId() {
        openedCallId = -1L;
    }


    /**
     * Open or hide view holder element for field state showing/hiding.
     * Rotate "show more" arrow to show direction dropdown/dropup.
     */
    private void itemClickAction(
            ViewHolder viewHolder,
            final int position,
            final LinearLayout bigLayout,
            final ImageView showMore,
            final Long columnId) {
        // In normal mode a tap collapses an open card or opens this one. In multi-selection mode
        // it toggles the row's selection.
        if (!isMultiSelectionMode) {
            if (bigLayout.getVisibility() == View.VISIBLE) {
                openedCallId = -1L;
                bigLayout.setVisibility(View.GONE);
                ObjectAnimator.ofFloat(showMore, View.ROTATION, 180, 0).setDuration(0).start();
            } else {
                // Every known card is collapsed before this one opens, which keeps at most one
                // card open alongside the single openedCallId.
                openedCallId = columnId;
                for (ViewHolder holder : listViewHolders) {
                    holder.itemView.findViewById(R.id.call_view_layout_big).setVisibility(View.GONE);
                    ObjectAnimator.ofFloat(holder.itemView.findViewById(R.id.show_more), View.ROTATION, 180, 0).setDuration(0).start();
                }
                bigLayout.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(showMore, View.ROTATION, 0, 180).setDuration(0).start();
            }
        } else {
            if (!isSelected(position)) {
                setSelection(viewHolder, position);
            } else {
                removeSelection(viewHolder, position);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Finishing the action mode on detach keeps its menu from outliving the list.
        stopActionMode();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void startActionMode() {
        // The cast requires context to be an AppCompatActivity.
        mActionMode = ((AppCompatActivity) context).startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.action_menu, menu);
                // The title shows the current selection count through a formatted string resource.
                mode.setTitle(context.getResources().getString(R.string.selected___, String.valueOf(listSelectedItems.size())));
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false leaves the menu unchanged after creation.
                return false;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // option1 deletes the selection. option2 toggles select-all: with 12 rows and 5
                // selected it selects all 12, and with all 12 selected it clears them and finishes
                // the mode.
                switch (item.getItemId()) {
                    case R.id.option1:
                        deleteSelectedRecords();
                        Toast.makeText(context, context.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.option2:
                        if (listSelectedItems.size() != getItemCount()) {
                            selectAllItems();
                            updateSelectedInfo();
                        } else {
                            removeAllSelectedItemsFromList();
                            stopActionMode();
                        }
                        break;
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Cleared so that the next long press or selection opens a new action mode.
                mActionMode = null;
            }
        });
    }

    private void deleteSelectedRecords() {
        // Gathers the selected calls and stops the player if any of them is the loaded file. It
        // then clears the selection and hands the whole batch to the fragment in one call.
        List<PhoneCall> phoneCalls = new ArrayList<>();
        for (Pair<Integer, PhoneCall> selectedItem : listSelectedItems) {
            phoneCalls.add(selectedItem.second);
            if (nowPlaying != null) {
                if (selectedItem.second != null) {
                    if (nowPlaying.equals(selectedItem.second.fileName)) {
                        stopPlayer();
                    }
                }
            }
        }

        removeAllSelectedItemsFromList();
        localHistoryFragment.removeCallFromHistory(phoneCalls);
    }

    private void showMultipleRecordDialog() {
        String[] listItems = {context.getString(R.string.remove_recordings),
                context.getString(R.string.remove_all_selections),
                context.getString(R.string.cancel)};

        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        mBuilder.setTitle(context.getString(R.string.options));
        mBuilder.setItems(listItems, (dialogInterface, i) -> {
            switch (i) {
                case 0:
                    break;
                case 1:
                    selectAllItems();
                    break;
                case 2:
                    removeAllSelectedItemsFromList();
                    break;
            }
        });
        androidx.appcompat.app.AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    private void showRecordDialog() {
        String[] listItems = {context.getString(R.string.remove_recording),
                context.getString(R.string.select_all),
                context.getString(R.string.remove_all_selections),
                context.getString(R.string.cancel)};

        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        mBuilder.setTitle(context.getString(R.string.options));

        mBuilder.setItems(listItems, (dialogInterface, i) -> {
            switch (i) {
                case 0:
                    break;
                case 1:
                    selectAllItems();
                    break;
                case 2:
                    removeAllSelectedItemsFromList();
                    break;
            }
        });

        androidx.appcompat.app.AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    private void removeAllSelectedItemsFromList() {
        // Clears the look on every known holder and then empties the set. Unlike the two-argument
        // form, the one-argument removeSelection touches neither the set nor the action mode.
        int len = listViewHolders.size();
        for (int i = 0; i < len; i++) {
            removeSelection((ViewHolder) listViewHolders.toArray()[i]);
        }
        listSelectedItems.clear();
    }

    private void selectAllItems() {
        // The look is applied to known holders only, but a pair is added for every position. A
        // pair that is already present with the same position and call collapses into the existing
        // entry. Because the title is updated at the end, mActionMode must already exist.
        int len = listViewHolders.size();

        // Select only on screen elements
        for (int i = 0; i < len; i++) {
            setSelection((ViewHolder) listViewHolders.toArray()[i]);
        }

        // Add others
        for (int i = 0; i < getItemCount(); i++) {
            listSelectedItems.add(new Pair<>(i, phoneCalls.get(i)));
        }

        updateSelectedInfo();
    }

    private void updateSelectedInfo() {
        // Expects mActionMode to be non-null. Callers either check it first or run inside the
        // action mode.
        mActionMode.setTitle(context.getResources().getString(R.string.selected___, String.valueOf(listSelectedItems.size())));
    }

    // Converts the given dp to pixel
    private float dpToPx(int dip) {
        // Multiplies dp by the screen density. At density 2.75, 10 dp gives 27.5, which the cast
        // in the caller truncates to 27 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Records the selection and opens the action mode if needed. The one-argument overload below
     * only changes the look.
     */
    private void setSelection(ViewHolder viewHolder, int position) {
        viewHolder.itemView.findViewById(R.id.call_view_element_main_layout).setBackgroundResource(R.drawable.rounded_rectangle_selected);
        setElevation(viewHolder);
        viewHolder.cbMultipleSelect.setChecked(true);
        viewHolder.cbMultipleSelect.setVisibility(View.VISIBLE);
        listSelectedItems.add(new Pair<>(position, phoneCalls.get(position)));
        if (mActionMode == null) {
            startActionMode();
        }
        updateSelectedInfo();
    }

    private void setSelection(ViewHolder viewHolder) {
        setElevation(viewHolder);
        viewHolder.cbMultipleSelect.setChecked(true);
        viewHolder.cbMultipleSelect.setVisibility(View.VISIBLE);
        viewHolder.itemView.findViewById(R.id.call_view_element_main_layout).setBackgroundResource(R.drawable.rounded_rectangle_selected);
    }

    private void removeSelection(ViewHolder viewHolder) {
        removeElevation(viewHolder);
        viewHolder.cbMultipleSelect.setChecked(false);
        viewHolder.cbMultipleSelect.setVisibility(View.GONE);
        viewHolder.itemView.findViewById(R.id.call_view_element_main_layout).setBackgroundResource(R.drawable.rounded_rectangle);
    }

    private void removeSelection(ViewHolder viewHolder, int position) {
        // Clears the look, drops the position from the set and refreshes the title. Once no
        // selections remain it leaves multi-selection and finishes the action mode.
        viewHolder.itemView.findViewById(R.id.call_view_element_main_layout).setBackgroundResource(R.drawable.rounded_rectangle);
        viewHolder.cbMultipleSelect.setChecked(false);
        viewHolder.cbMultipleSelect.setVisibility(View.GONE);

        removeElevation(viewHolder);

        removeFromListAt(position);

        if (mActionMode != null) {
            updateSelectedInfo();
        }

        if (listSelectedItems.isEmpty()) {
            setMultiSelectionMode(false);
            stopActionMode();
        }
    }

    private void setElevation(ViewHolder viewHolder) {
        // Selected items get no extra elevation
    }

    private void removeElevation(ViewHolder viewHolder) {
        // Only for API >= 21
        viewHolder.itemView.findViewById(R.id.call_view_element_main_layout).setElevation(0.0f);
    }

    private void removeFromListAt(int innerPosition) {
        // Removes the first pair with this position. The loop breaks right after the removal
        // because iterating on over the changed HashSet would throw
        // ConcurrentModificationException.
        for (Pair<Integer, PhoneCall> selectedItem : listSelectedItems) {
            if (selectedItem.first == innerPosition) {
                listSelectedItems.remove(selectedItem);
                break;
            }
        }
    }

    private void stopActionMode() {
        // finish() triggers onDestroyActionMode, which sets mActionMode back to null.
        if (mActionMode != null)
            mActionMode.finish();
    }

    private boolean isSelected(Integer position) {
        // Scans the set linearly and matches on the position alone.
        for (Pair<Integer, PhoneCall> selectedItem : listSelectedItems) {
            if (selectedItem.first.equals(position))
                return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Reports 0 until the first setPhoneCalls call.
        return (phoneCalls == null) ? 0 : phoneCalls.size();
    }

    /**
     * Looks up each view once per inflated item, so binds reuse these fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbMultipleSelect;
        TextView phoneNum;
        TextView phoneNumberCopy;
        TextView phoneNumberCopy2;
        TextView title;
        TextView additionDate;
        TextView id;
        TextView callDuration;
        TextView groupName;
        TextView serviceName;
        TextView callSync;
        ImageView showMore;
        ImageButton playRecording;
        ImageButton prewTenSec;
        ImageButton nextTenSec;
        SeekBar recordingSeekBar;
        ConstraintLayout playRecordingView;
        ConstraintLayout smallLayout;
        LinearLayout bigLayout;
        ConstraintLayout callbackCallInfoLayout;
        ImageView callIcon;
        LinearLayout layoutCall;
        LinearLayout layoutDeleteRecord;
        ImageButton removeButton;
        View wholeLayout;
        ImageButton imgBtnShare;

        public ViewHolder(View itemView, LocalHistoryFragment localHistoryFragment) {
            super(itemView);

            cbMultipleSelect = itemView.findViewById(R.id.cbMultipleSelect);

            phoneNum = itemView.findViewById(R.id.phone_number);
            // The names are crossed: phoneNumberCopy holds phone_number_copy_1, and
            // phoneNumberCopy2 holds phone_number_copy.
            phoneNumberCopy = itemView.findViewById(R.id.phone_number_copy_1);
            phoneNumberCopy2 = itemView.findViewById(R.id.phone_number_copy);
            title = itemView.findViewById(R.id.web_title);
            additionDate = itemView.findViewById(R.id.call_time);
            id = itemView.findViewById(R.id.local_call_id);
            callDuration = itemView.findViewById(R.id.call_duration);
            groupName = itemView.findViewById(R.id.group_name);
            serviceName = itemView.findViewById(R.id.service_name);
            callSync = itemView.findViewById(R.id.call_sync);
            showMore = itemView.findViewById(R.id.show_more);
            playRecording = itemView.findViewById(R.id.play_recording_button);
            prewTenSec = itemView.findViewById(R.id.prew_ten_sec_button);
            nextTenSec = itemView.findViewById(R.id.next_ten_sec_button);
            recordingSeekBar = itemView.findViewById(R.id.recording_seekbar);
            playRecordingView = itemView.findViewById(R.id.play_recording_view);
            smallLayout = itemView.findViewById(R.id.call_view_layout_small);
            bigLayout = itemView.findViewById(R.id.call_view_layout_big);
            callbackCallInfoLayout = itemView.findViewById(R.id.callback_call_info);
            callIcon = itemView.findViewById(R.id.call_icon);
            layoutCall = itemView.findViewById(R.id.layoutCall);
            layoutDeleteRecord = itemView.findViewById(R.id.layoutDeleteRecord);
            removeButton = itemView.findViewById(R.id.remove_btn);
            wholeLayout = itemView.findViewById(R.id.call_view_element_main_layout);
            imgBtnShare = itemView.findViewById(R.id.imgBtnShare);
        }
    }

    public void pausePlayer() {
        // Pauses only a player that is actually playing, and records that fact so resumePlayer
        // restarts only this pause.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                isPlayerPaused = true;
                mPlayer.pause();
            }
        }
    }

    public void stopPlayer() {
        // Does nothing when no player exists. Otherwise it stops a running player, then resets,
        // releases and drops it.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void resumePlayer() {
        // Restarts only after pausePlayer paused it, and clears the flag first so a second call
        // does nothing.
        if (mPlayer != null) {
            if (isPlayerPaused) {
                isPlayerPaused = false;
                mPlayer.start();
            }
        }
    }

}
