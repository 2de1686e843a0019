/*
 * Lists the call recordings kept in the local Room database, narrowed by a typed name or number
 * and a picked day, and lets the user call back, play and delete entries. The search box, date
 * picker and pull-to-refresh write two filter fields that getFilterMethod reads whenever
 * setHistoryCalls reloads. Deleting removes both the audio file under the recordings path and the
 * database row, then reloads. A switch stores whether recording is on, requests the microphone
 * permission and reports the state to the server, and onResume re-syncs it with actual access.
 * Playback progress is polled through mHandler.
 */
package io.callback24.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.callback24.Adapters.LocalHistoryListAdapter;
import io.callback24.CommonClass;
import io.callback24.Database.AppDatabase;
import io.callback24.Interfaces.IUploadAPI;
import io.callback24.Models.PhoneCall;
import io.callback24.Others.Access;
import io.callback24.Others.DBHelper;
import io.callback24.Others.ServiceGenerator;
import io.callback24.R;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocalHistoryFragment extends Fragment {
    private String filePath;
    public File file;
    private LocalHistoryListAdapter localHistoryListAdapter;
    /**
     * Bound to the looper of the thread that builds the fragment; it runs the seek bar polling
     * that progressUpdapter posts.
     */
    public Handler mHandler = new Handler();
    /**
     * The latest polling runnable; pull-to-refresh and onDestroyView remove it to stop the loop.
     */
    public Runnable notify;

    private RecyclerView recyclerView;
    private TextView sTextViewNoConnectionsToDisplay = null;
    private Context sContext;
    private SwipeRefreshLayout pullToRefresh;

    /**
     * Null or empty means no date filter; the date picker sets it and pull-to-refresh clears it.
     */
    private String filterDate;// yyyy-MM-dd
    private String filterContactNameOrNumber;
    /**
     * -1 in all three marks no chosen day, and the date button then opens the picker on today.
     */
    private int selectedYear = -1;
    private int selectedMonth = -1;
    private int selectedDay = -1;

    /**
     * Passed to requestPermissions together with PERMISSIONS_REQUEST_CODE, so the activity's
     * result callback can tell this request apart.
     */
    public final static String[] LIST_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    public final static int PERMISSIONS_REQUEST_CODE = 102;

    /**
     * Static, so all instances share it; while it is true, onResume skips syncing the switch with
     * actual recording access.
     */
    public static boolean checkingPermissions = false;

    /**
     * For each name, the matching row is deleted on an io thread while the file under the
     * recordings path is deleted right away, without waiting for the row. A null name still goes
     * to the query but skips the file step.
     */
    public static void removeCallFromHistory(Context context, ArrayList<String> names) {
        for (String uuid : names) {
            AppDatabase.getAppDatabase(context)
                    .phoneCallDao()
                    .deleteByRecordingName(uuid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            System.err.println("Debug delete: subscribed ");
                        }

                        @Override
                        public void onComplete() {
                            System.err.println("Debug delete: success");
                        }

                        @Override
                        public void onError(Throwable e) {
                            System.err.println("Debug delete: error");
                        }
                    });

            if (uuid != null) {
                File f = new File(DBHelper.getAudioRecordingsPath(context) + File.separator + uuid);
                if (f.exists()) {
                    if (f.delete()) {
                        System.err.println("Recording removed");
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_history, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read once here; the list overload of removeCallFromHistory builds file paths from it.
        filePath = DBHelper.getAudioRecordingsPath(requireContext());
        sContext = getContext();
        sTextViewNoConnectionsToDisplay = view.findViewById(R.id.calls_history_no_connections);

        ImageButton btnDate = view.findViewById(R.id.btn_select_date);
        EditText edtSearch = view.findViewById(R.id.edt_search_name);

        if (getActivity() != null) {
            // Looked up in the activity's view hierarchy rather than in this fragment's view.
            recyclerView = getActivity().findViewById(R.id.rv_local_history);
        }
        view.findViewById(R.id.imgBtn_local_history_settings).setOnClickListener(view1 -> {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(sContext);
            alertDialog.setTitle(R.string.records_settings);
            @SuppressLint("InflateParams") View localSettings = View.inflate(getContext(),
                    R.layout.diaglog_localhistory_settings, null);

            EditText deleteAfterDays = localSettings.findViewById(R.id.edt_delete_after_days);

            SharedPreferences settings = requireContext().getSharedPreferences("LocalSettings", Context.MODE_PRIVATE);
            // Shows 30 days when nothing has been saved.
            deleteAfterDays.setText(String.valueOf(settings.getInt(getString(R.string.pref_delete_after_days), 30)));

            alertDialog.setView(localSettings);
            alertDialog.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                try {
                    // Only a positive whole number is saved: 0 or -5 keep the old value, and text
                    // such as 12a throws and is ignored; the dialog closes in every case.
                    int deleteValue = Integer.parseInt(deleteAfterDays.getText().toString());
                    if (deleteValue > 0) {
                        settings.edit().putInt(getString(R.string.pref_delete_after_days), deleteValue).apply();
                    }
                } catch (Exception ignore) {
                }
                dialog.cancel();
            });

            alertDialog.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());

            alertDialog.show();
        });


        edtSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The search key only clears focus and hides the keyboard; the filtering happens
                // on each text change below.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }

            private void performSearch() {
                edtSearch.clearFocus();

                if (getActivity() != null) {
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                }
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit builds a fresh adapter and runs a query, so typing three letters runs
                // three queries, which setHistoryCalls runs one after another.
                filterContactNameOrNumber = editable.toString();

                setHistoryCalls(true);
            }
        });

        btnDate.setOnClickListener(view1 -> {

            Calendar calendar = Calendar.getInstance();
            // With no earlier pick the dialog opens on today; after a pick it reopens on that day.
            if (selectedDay == -1) {
                selectedYear = calendar.get(Calendar.YEAR);
                selectedMonth = calendar.get(Calendar.MONTH);
                selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
            }

            if (getContext() != null) {

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getContext(), (datePicker, year, month, dayOfMonth) -> {
                    Calendar newCalendar = Calendar.getInstance();

                    selectedYear = year;
                    selectedMonth = month;
                    selectedDay = dayOfMonth;

                    // Calendar and DatePickerDialog both count months from 0, so month 2 passed
                    // through here is formatted as -03- in filterDate.
                    newCalendar.set(year, month, dayOfMonth);
                    filterDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(newCalendar.getTime());

                    setHistoryCalls(true);

                }, selectedYear, selectedMonth, selectedDay);

                datePickerDialog.show();
            }
        });

        // First load, using whatever the filter fields hold at this point.
        setHistoryCalls(true);

        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(() -> {
            // Stops playback and polling before the list changes, then clears every filter and
            // reloads into the current adapter, which must already exist.
            localHistoryListAdapter.stopPlayer();
            mHandler.removeCallbacks(notify);
            edtSearch.setText("");
            filterDate = "";
            filterContactNameOrNumber = "";
            resetSelectedCalendarDate();
            updateData();
            pullToRefresh.setRefreshing(false);
        });

        SwitchCompat switchCompat = view.findViewById(R.id.switch_recordings);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("LocalSettings", Context.MODE_PRIVATE);

        // Registered before setChecked below, so restoring a saved value that differs from the
        // switch's current state runs this listener, which checks the permission or reports
        // recording as off.
        switchCompat.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            TextView textView = view.findViewById(R.id.text_view_recordings);
            if (isChecked) {
                textView.setText(getString(R.string.recordings_enabled));
                sharedPreferences.edit().putBoolean("recording_enabled", true).apply();
                // Turning recording on reports enabled only once the permission is granted;
                // otherwise the system request is started.
                checkPermissions(getContext());
            } else {
                textView.setText(getString(R.string.recordings_disabled));

                sharedPreferences.edit().putBoolean("recording_enabled", false).apply();
                updateRecordingStatus(requireContext(), false);
            }

        });

        switchCompat.setChecked(sharedPreferences.getBoolean("recording_enabled", false));
    }

    private void updateData() {
        // Reloads into the current adapter instead of binding a new one.
        setHistoryCalls(false);
    }

    private void notifyDataChanged() {
        // Posted to the UI thread because RecyclerView adapter notifications must come from it,
        // and callers may be on a background thread.
        requireActivity().runOnUiThread(() -> localHistoryListAdapter.notifyDataSetChanged());
    }

    /**
     * Deletes the audio file first, then the database row on an io thread; once the row is gone,
     * the list reloads from that thread.
     */
    public void removeCallFromHistory(PhoneCall phoneCall) {
        if (phoneCall.fileName != null) {
            File file = new File(DBHelper.getAudioRecordingsPath(requireContext()) + File.separator + phoneCall.fileName);
            if (file.exists()) {
                if (!file.delete()) {
                    System.err.println("Recording deleted");
                }
            }
        }

        AppDatabase.getAppDatabase(requireContext())
                .phoneCallDao()
                .delete(phoneCall)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        System.err.println("Debug deleted: subscribed ");
                    }

                    @Override
                    public void onComplete() {
                        System.err.println("Debug delete: success");
                        updateData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.err.println("Debug delete: error");
                    }
                });
    }

    private void refreshRecordingSwitch() {
        // Setting the switch runs its listener whenever the value changes, so this can start a
        // permission request or report the state again.
        SwitchCompat switchCompat = requireActivity().findViewById(R.id.switch_recordings);
        switchCompat.setChecked(CommonClass.getSharedPrefBool(requireContext(), "LocalSettings", "recording_enabled"));
    }

    /**
     * Granted: shows the accessibility info if needed and reports recording enabled. Otherwise
     * asks the activity to request it under PERMISSIONS_REQUEST_CODE, from API 23 on.
     */
    private void checkPermissions(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            CommonClass.showAccessiblityDialogInfoIfNeed(getActivity());
            updateRecordingStatus(context, true);

        } else {
            // Set before the request so that onResume, which runs again after the permission
            // dialog closes, leaves the switch alone; below API 23 no request is made.
            checkingPermissions = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireActivity().requestPermissions(LIST_PERMISSIONS, PERMISSIONS_REQUEST_CODE);
            }
        }
    }

    /**
     * Sends the login token and the flag as multipart form parts through the upload API. A missing
     * token is sent as an empty string, and the callbacks only log the outcome.
     */
    public static void updateRecordingStatus(Context context, boolean enabled) {
        IUploadAPI api = ServiceGenerator.createService(IUploadAPI.class);
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                System.err.println("updatestatus: updated ");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.err.println("updatestatus: not updated");
            }
        };
        SharedPreferences preferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        api.recordingStatus(
                RequestBody.create(MediaType.get(MultipartBody.FORM.toString()), Objects.requireNonNull(preferences.getString("login_token", ""))),
                RequestBody.create(MediaType.get(MultipartBody.FORM.toString()), String.valueOf(enabled))
        ).enqueue(callback);
    }

    /**
     * Back to the -1 sentinel, so the next picker opens on today.
     */
    private void resetSelectedCalendarDate() {
        selectedYear = -1;
        selectedMonth = -1;
        selectedDay = -1;
    }

    public LocalHistoryFragment() {
    }

    /**
     * Null filters become empty strings first, then emptiness alone picks the query: a name with
     * no date calls getRecordingsByName, both set call getRecordingsByNameAndDate, and neither
     * lists all recordings.
     */
    private Single<List<PhoneCall>> getFilterMethod() {
        if (filterContactNameOrNumber == null) {
            filterContactNameOrNumber = "";
        }
        if (filterDate == null) {
            filterDate = "";
        }

        if (!filterContactNameOrNumber.isEmpty() && !filterDate.isEmpty()) {
            return AppDatabase.getAppDatabase(getContext()).phoneCallDao().getRecordingsByNameAndDate(filterContactNameOrNumber, filterDate);
        } else if (filterContactNameOrNumber.isEmpty() && !filterDate.isEmpty()) {
            return AppDatabase.getAppDatabase(getContext()).phoneCallDao().getRecordingsByDate(filterDate);
        } else if (!filterContactNameOrNumber.isEmpty()) {
            return AppDatabase.getAppDatabase(getContext()).phoneCallDao().getRecordingsByName(filterContactNameOrNumber);
        } else {
            return AppDatabase.getAppDatabase(getContext()).phoneCallDao().getRecordings();
        }
    }

    /**
     * init true builds and binds a fresh adapter; false keeps the current one. The queries run one
     * at a time, in the order asked, and their results are posted to the UI thread in that order,
     * so an older list never replaces a newer one. Does nothing while detached, and a result that
     * comes after the fragment left its activity is dropped.
     */
    private void setHistoryCalls(boolean init) {
        if (getActivity() != null) {

            // Hides the empty-list text at the start of every load.
            sTextViewNoConnectionsToDisplay.setVisibility(View.GONE);

            if (init) {
                // A fresh adapter replaces the previous one, both in the field and on the
                // RecyclerView.
                localHistoryListAdapter = new LocalHistoryListAdapter(getContext(), LocalHistoryFragment.this, recyclerView);
                recyclerView.setAdapter(localHistoryListAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setNestedScrollingEnabled(true);
            }

            getFilterMethod()
                    .subscribeOn(Schedulers.single())
                    .observeOn(Schedulers.single())
                    .subscribe(new SingleObserver<List<PhoneCall>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            System.err.println("Debug getFilterMethod: subscribed");
                        }

                        @Override
                        public void onSuccess(List<PhoneCall> phoneCalls) {
                            System.err.println("Debug getFilterMethod: success. PhoneCalls " + phoneCalls.size());
                            // The fragment may have left its activity while the query ran.
                            Activity activity = getActivity();
                            if (activity != null)
                                activity.runOnUiThread(() -> LocalHistoryFragment.this.localHistoryListAdapter.setPhoneCalls(phoneCalls));
                        }

                        @Override
                        public void onError(Throwable e) {
                            System.err.println("Debug getFilterMethod: error");
                        }
                    });
        }

    }

    /**
     * Picks the icon for a call direction constant; an unmatched value leaves the view's current
     * image, and a null dir throws when the switch unboxes it.
     */
    public void setCallIcon(Integer dir, ImageView imgIcon) {
        switch (dir) {
            case io.callback24.Others.Call.TYPE_CALLBACK:
                imgIcon.setImageResource(R.drawable.svg_call_callback);
                break;
            case io.callback24.Others.Call.TYPE_INCOMING_CALL:
                imgIcon.setImageResource(R.drawable.svg_call_incoming);
                break;
            case io.callback24.Others.Call.TYPE_OUTGOING_CALL:
                imgIcon.setImageResource(R.drawable.svg_call_outgoing);
                break;
            default:
                break;
        }
    }

    public void callTo(String lPhoneNr) {
        // ACTION_CALL dials at once instead of opening the dialer.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + lPhoneNr));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActivityCompat.checkSelfPermission(sContext,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        } else {
            // Without CALL_PHONE the call is still tried; the start throws a SecurityException and
            // the toast reports the missing permission.
            try {
                startActivity(callIntent);
            } catch (Exception e) {
                Toast.makeText(sContext, getString(R.string.no_phone_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Polls every 500 ms: while playing, it moves the seek bar to the position in milliseconds and
     * stores a runnable that calls this method again; when not playing, it reposts the last stored
     * runnable. Any exception, such as from a released player, ends the loop, because then nothing
     * is posted.
     */
    public void progressUpdapter(final MediaPlayer player, final SeekBar seekBar) {

        try {
            if (player.isPlaying()) {

                int position = player.getCurrentPosition();
                seekBar.setProgress(position);

                notify = () -> progressUpdapter(player, seekBar);
            }
            mHandler.postDelayed(notify, 500);
        } catch (Exception e) {
            //no-op
        }

    }

    /**
     * For each call, the file at filePath plus the name is deleted, then the single-item removal
     * repeats the file step with a separator, deletes the row and schedules its own reload; one
     * more reload follows the loop.
     */
    public void removeCallFromHistory(List<PhoneCall> phoneCalls) {
        for (PhoneCall phoneCall : phoneCalls) {
            if (phoneCall.fileName != null) {
                File file = new File(filePath + phoneCall.fileName);

                if (file.exists()) {
                    if (!file.delete()) {
                        System.err.println("Recording removed");
                    }
                }
            }

            removeCallFromHistory(phoneCall);
        }

        setHistoryCalls(false);
    }

    @Override
    public void onDestroyView() {
        // Stops the seek bar polling, which would otherwise keep running after the screen is gone.
        mHandler.removeCallbacks(notify);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Relies on onViewCreated having already bound an adapter.
        localHistoryListAdapter.pausePlayer();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Null until the view has loaded its first list, so nothing here runs before that.
        if (localHistoryListAdapter != null) {
            localHistoryListAdapter.resumePlayer();
            // Skipped while a permission request is pending; otherwise the stored flag and the
            // server are set to whether recording access is actually available, and the switch is
            // refreshed to match.
            if (!checkingPermissions) {
                if (Access.haveAccessToRecording(requireContext())) {
                    updateRecordingStatus(requireContext(), true);
                    CommonClass.setSharedPrefBool(requireContext(), "LocalSettings", "recording_enabled", true);
                } else {
                    updateRecordingStatus(requireContext(), false);
                    CommonClass.setSharedPrefBool(requireContext(), "LocalSettings", "recording_enabled", false);
                }
                refreshRecordingSwitch();
            }

        }
        super.onResume();
    }
}
