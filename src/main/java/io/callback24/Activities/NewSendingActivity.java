/*
 * Shows a post-call screen, even over the lock screen, for one PhoneCall row whose id arrives as a
 * long extra. Once the row loads, it hosts a postpone fragment or a tags fragment, or it closes.
 * Public methods let hosted fragments switch screens and write tags or the recording choice back
 * to the database. A timer closes it after a minute in the background. On destroy it marks both
 * tabs done and then either broadcasts an upload request or sets a static flag in
 * PhoneStateReceiverAndroidApi.
 */
package io.callback24.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import io.callback24.Database.AppDatabase;
import io.callback24.Fragments.PostponeFragment;
import io.callback24.Fragments.SendRecordingFragment;
import io.callback24.Fragments.TagsFragment;
import io.callback24.Models.PhoneCall;
import io.callback24.Others.Access;
import io.callback24.R;
import io.callback24.Receivers.PhoneStateReceiverAndroidApi;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class NewSendingActivity extends AppCompatActivity {
    /**
     * The fragment tags let dispatchTouchEvent find the postpone and tags fragments again.
     */
    public static final String INTENT_CALLTYPE = "callType";
    public static final String INTENT_CALL_ID = "callIdInDb";
    public static final String TAG_FRAGMENT_POSTPONE = "TAG_FRAGMENT_POSTPONE";
    public static final String TAG_FRAGMENT_TAGS = "TAGS";
    /**
     * Null until the lookup in onCreate succeeds; setTabsFinished, setTags and setCanRecording do
     * nothing while it is null.
     */
    public PhoneCall phoneCall;
    /**
     * Null until the first pause; each onPause replaces it with a new Timer and onResume cancels
     * it.
     */
    Timer finishTimer = null;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_sending);

        // A missing extra gives -1 and closes the activity and its task. onCreate does not return
        // here, so the lookup below still runs with -1.
        long phoneCallId = getIntent().getLongExtra(INTENT_CALL_ID, -1);
        if (phoneCallId == -1) finishAndRemoveTask();

        AppDatabase db = AppDatabase.getAppDatabase(getApplicationContext());
        // The narrowing goes through a string, so an id beyond int range, such as 3000000000,
        // throws NumberFormatException. Results are delivered on the main executor because the
        // callbacks commit fragment transactions.
        db.phoneCallDao().get(Integer.parseInt(String.valueOf(phoneCallId))).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(this))).subscribe(new SingleObserver<PhoneCall>() {
            @Override
            public void onSubscribe(Disposable d) {
                System.err.println("Debug getFilterMethod: subscribed");
            }

            @Override
            public void onSuccess(PhoneCall phoneCallFromDb) {
                phoneCall = phoneCallFromDb;
                //регистрация после разговора
                if (Access.canShowCalendar(context)) {
                    showPostponeFragment();
                } else if (Access.canShowTags(context, phoneCall.type)) {
                    showTagsFragment();
                } else {
                    finishAndRemoveTask();
                }
            }

            @Override
            public void onError(Throwable e) {
                System.err.println("Debug getFilterMethod: error");
                finishAndRemoveTask();
            }
        });
    }

    private void showPostponeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        PostponeFragment postponeFragment = new PostponeFragment();
        fm.beginTransaction().replace(
                R.id.activity_sending_fragment_container, postponeFragment, TAG_FRAGMENT_POSTPONE
        ).commit();
    }

    public void showTagsFragment() {
        FragmentManager fm = getSupportFragmentManager();
        TagsFragment tagsFragment = new TagsFragment();
        fm.beginTransaction().replace(
                R.id.activity_sending_fragment_container, tagsFragment, TAG_FRAGMENT_TAGS
        ).commit();
    }

    public void showSendRegisterFragment() {
        FragmentManager fm = getSupportFragmentManager();
        SendRecordingFragment sendRecordingFragment = new SendRecordingFragment();
        // This fragment gets no tag, so dispatchTouchEvent never finds it.
        fm.beginTransaction().replace(
                R.id.activity_sending_fragment_container, sendRecordingFragment
        ).commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Skips super, so nothing is saved, fragment state included; a recreated activity reloads the
     * call from its intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Empty body, so the back button does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch, before normal dispatch, calls removeTimer on whichever of the tags and
        // postpone fragments is present and visible.
        TagsFragment tagFragment =
                (TagsFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_TAGS);

        PostponeFragment postponeFragment =
                (PostponeFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_POSTPONE);

        if (tagFragment != null && tagFragment.isVisible()) {
            tagFragment.removeTimer();
        }
        if (postponeFragment != null && postponeFragment.isVisible()) {
            postponeFragment.removeTimer();
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Marks the tabs finished in the database first. If getPhoneNumberWithDelayFinished is
        // already true, a "runMethod" broadcast asks for checkAndUpload; otherwise
        // tabsShowingFinished is set instead.
        super.onDestroy();
        if (finishTimer != null) {
            finishTimer.cancel();
        }
        setTabsFinished();
        if (PhoneStateReceiverAndroidApi.getPhoneNumberWithDelayFinished) {
            sendBroadcast(new Intent("runMethod").putExtra("method", "checkAndUpload"));
        } else {
            PhoneStateReceiverAndroidApi.tabsShowingFinished = true;
        }
    }

    /**
     * Fires once. The first run, 60000 ms after scheduling, cancels and purges the timer before
     * the 1000 ms repeat comes due, then closes the activity and task from the timer thread.
     */
    private void runFinishTimer() {
        finishTimer = new Timer();
        finishTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                System.err.println("timerfinishtask");
                finishTimer.cancel();
                finishTimer.purge();
                finishAndRemoveTask();
            }
        }, 60000, 1000);
    }

    @Override
    public void onResume() {
        // Returning within the minute cancels the pending close.
        if (finishTimer != null) {
            finishTimer.cancel();
            finishTimer.purge();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        runFinishTimer();
        super.onPause();
    }

    /**
     * Reloads the row by id on the io scheduler and writes both finished flags onto that fresh
     * copy, not onto the phoneCall field. intValue keeps only the low 32 bits of the id.
     */
    public void setTabsFinished() {
        if (phoneCall == null) return;

        AppDatabase db = AppDatabase.getAppDatabase(getApplicationContext());
        db.phoneCallDao().get(phoneCall.id.intValue()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new SingleObserver<PhoneCall>() {
            @Override
            public void onSubscribe(Disposable d) {
                System.err.println("Debug getFilterMethod: subscribed");
            }

            @Override
            public void onSuccess(PhoneCall phoneCall) {
                phoneCall.isSendRecordingTabFinished = true;
                phoneCall.isTagsTabFinished = true;
                phoneCall.update(getApplicationContext());
            }

            @Override
            public void onError(Throwable e) {
                System.err.println("Debug getFilterMethod: error");
            }
        });
    }

    /**
     * Stores the chosen tags and marks only the tags tab finished, again on a freshly loaded row.
     */
    public void setTags(Set<String> tags) {
        if (phoneCall == null) return;

        AppDatabase db = AppDatabase.getAppDatabase(getApplicationContext());
        db.phoneCallDao().get(phoneCall.id.intValue()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new SingleObserver<PhoneCall>() {
            @Override
            public void onSubscribe(Disposable d) {
                System.err.println("Debug getFilterMethod: subscribed");
            }

            @Override
            public void onSuccess(PhoneCall phoneCall) {
                phoneCall.tags = tags;
                phoneCall.isTagsTabFinished = true;
                phoneCall.update(getApplicationContext());
            }

            @Override
            public void onError(Throwable e) {
                System.err.println("Debug getFilterMethod: error");
            }
        });
    }

    /**
     * Unlike the two methods above, this one also updates the in-memory phoneCall before the
     * database write, which marks both tabs finished.
     */
    public void setCanRecording(boolean canRecording) {
        if (phoneCall == null) return;
        // SendRecordingFragment's onDestroy passes this flag back, so it keeps the user's choice.
        phoneCall.canSendRecording = canRecording;

        AppDatabase db = AppDatabase.getAppDatabase(getApplicationContext());
        db.phoneCallDao().get(phoneCall.id.intValue()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new SingleObserver<PhoneCall>() {
            @Override
            public void onSubscribe(Disposable d) {
                System.err.println("Debug getFilterMethod: subscribed");
            }

            @Override
            public void onSuccess(PhoneCall phoneCall) {
                phoneCall.canSendRecording = canRecording;
                phoneCall.isSendRecordingTabFinished = true;
                phoneCall.isTagsTabFinished = true;
                phoneCall.update(getApplicationContext());
            }

            @Override
            public void onError(Throwable e) {
                System.err.println("Debug getFilterMethod: error");
            }
        });
    }
}
