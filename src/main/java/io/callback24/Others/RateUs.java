/*
 * Shows a five-star rating dialog once the app has been launched at least 10 times or was
 * installed more than three days ago, and never again after OK is pressed. The constructor reads
 * the launch count and shown flag from the "RateUs" preferences and the install time from package
 * info, and counts each construction as one launch. OK with four or five stars starts the Play
 * in-app review flow. Closing or cancelling resets the launch count to zero, so the prompt waits
 * for ten more launches unless three days since install have already passed.
 */
package io.callback24.Others;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import io.callback24.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RateUs {
    private final Context context;

    private Dialog dialog;

    /**
     * Filled in show() in star order, so a star's index plus one is its rating.
     */
    public List<ImageView> starsIcons = new ArrayList<>();

    /**
     * 0 means no star was tapped; okClick then just cancels without a review.
     */
    private int selectedRate = 0;
    private int numberOfAppLaunches = 0;
    private long installationTimeMs = 0;
    private boolean wasShown = false;

    public RateUs(Context context) {
        this.context = context;

        init();
    }

    public void show() {
        if(canShow() == false)
            return;

        dialog = new Dialog(this.context);

        View view = View.inflate(this.context, R.layout.dialog_rate_us, null);

        for (int i = 1; i <= 5; i++) {
            // Looks up icon_star1 to icon_star5 by resource name, so the layout must define those
            // ids.
            ImageView imageView = view.findViewById(this.context.getResources().getIdentifier("icon_star" + i, "id", this.context.getPackageName()));

            starsIcons.add(imageView);

            imageView.setOnClickListener((v) -> {
                // E.g. tapping the third star: indexOf gives 2 and selectedRate becomes 3, so
                // stars 0 to 2 get the filled drawable and stars 3 and 4 the outline.
                selectedRate = starsIcons.indexOf(v) + 1;

                for (int j = 0; j < this.starsIcons.size(); j++) {
                    if (selectedRate - 1 >= j) {
                        this.starsIcons.get(j).setBackground(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.ic_star_fill_icon, null));
                    } else {
                        this.starsIcons.get(j).setBackground(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.ic_star_icon, null));
                    }
                }
            });
        }

        Button okBtn = view.findViewById(R.id.btnOk);

        Button closeBtn = view.findViewById(R.id.btn_go_back);

        okBtn.setOnClickListener((v) -> {
            this.okClick();
        });

        closeBtn.setOnClickListener((v) -> {
            this.closeClick();
        });

        // okClick ends with dialog.cancel(), so this listener also runs after OK and resets the
        // launch count; wasShown, already saved, still stops the dialog from showing again.
        dialog.setOnCancelListener(dialogInterface -> {
            closeClick();
        });

        this.dialog.setContentView(view);

        this.dialog.show();
    }

    private void okClick() {
        context.getSharedPreferences("RateUs", Context.MODE_PRIVATE).edit().putBoolean("wasShown", true).apply();

        try {
            // Only 4 or 5 stars lead to the store review; lower ratings just close the dialog.
            if (selectedRate >= 4) {

                ReviewManager manager = ReviewManagerFactory.create(context);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    System.err.println("is successfull " + task.isSuccessful());
                    // A failed request has no result to read, so the dialog just closes.
                    if (!task.isSuccessful()) {
                        dialog.cancel();
                        return;
                    }
                    ReviewInfo reviewInfo = task.getResult();
                    // launchReviewFlow needs an Activity, so context must be one on this path.
                    Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
                    flow.addOnCompleteListener(task2 -> {
                        System.err.println("is successfull2 " + task2.isSuccessful());

                        dialog.cancel();
                    });
                });

            }else{
                dialog.cancel();
            }
        } catch (Exception e) {
            System.err.println("Rate as: " + e.getMessage());
        }
    }

    private void closeClick() {
        context.getSharedPreferences("RateUs", Context.MODE_PRIVATE).edit().putInt("numOfLaunches", 0).apply();

        // Avoids cancelling a dialog that is already closing, as when this runs from the cancel
        // listener.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Counts this construction as a launch and saves the new count at once, e.g. a stored 9
     * becomes 10 and canShow allows showing.
     */
    private void init() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("RateUs", Context.MODE_PRIVATE);

        this.numberOfAppLaunches = sharedPreferences.getInt("numOfLaunches", 0);

        //increment
        this.numberOfAppLaunches++;

        sharedPreferences.edit().putInt("numOfLaunches", this.numberOfAppLaunches).apply();

        this.wasShown = sharedPreferences.getBoolean("wasShown", false);

        try {
            PackageManager packageManager = this.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            installationTimeMs = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the current time, so the three-day rule cannot pass during this run.
            installationTimeMs = Calendar.getInstance().getTimeInMillis();
        }

        System.err.println("debug react:" + this.wasShown + " " + this.numberOfAppLaunches + " " + this.installationTimeMs);
    }

    private boolean canShow() {
        // 3 * 86,400,000 = 259,200,000 ms, which fits in an int. E.g. for an install at time T,
        // showing is allowed from T + 259,200,001 ms even with fewer than 10 launches.
        return wasShown == false && (numberOfAppLaunches >= 10 || installationTimeMs + 3 * (24 * 60 * 60 * 1000) < Calendar.getInstance().getTimeInMillis());
    }
}
