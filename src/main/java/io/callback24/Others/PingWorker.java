/*
 * WorkManager worker that asks the websocket side to send a PING. It broadcasts a "runMethod"
 * intent with method "msg" and a JSON PING message stamped with the local time.
 */
package io.callback24.Others;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PingWorker extends Worker {


    public PingWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();

            Date currentTime = Calendar.getInstance().getTime();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

            // The time uses the dd/MM/yyyy HH:mm:ss pattern in the default locale and is spliced
            // straight into the JSON text.
            String strDate = simpleDateFormat.format(currentTime);

            // Result.success() follows whether or not any receiver handled the broadcast.
            context.sendBroadcast(new Intent("runMethod").putExtra("method","msg").putExtra("msg","{\"type\":\"PING\",\"time\":\"" + strDate + "\",\"sended_from\":\"WORKER\"}"));


        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
