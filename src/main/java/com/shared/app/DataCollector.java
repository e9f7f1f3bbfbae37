/*
 * Runs four background jobs on the one daemon thread of a single-thread scheduler. Through the
 * start methods, collect, report, sync and the hourly check therefore never overlap, and samples
 * is touched from that thread alone. Samples build up in memory until report posts a copy and
 * removes what the server took; the list is not persisted, so unsent samples are lost when the
 * process ends. sync writes the fetched config into the key Preferences.getConfig reads, plus the
 * time the check compares against. All network work goes through request, which returns null on
 * any failure.
 */
package com.shared.app;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.briveto.base.BaseApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.platform.charge.prefs.Preferences;
import com.support.base.util.JsonHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import applock.apps.privacy.secruity.cleaner.free.R;
import app.common.PrefsHelper;
import com.feature.common.util.TimeUtil;

/**
 * Exchanges data with the app's data server (the data_server_url setting):
 * <ul>
 * <li>collect: every 30 s a sample of the device's state (time, free memory, battery level);</li>
 * <li>report: every 10 minutes the samples are posted as JSON to report, and dropped once the
 * server has taken them;</li>
 * <li>sync: the remote config is fetched from config; a JSON object is stored as the charging
 * screens' config and its time as the config time (GET_CONFIG_TIME);</li>
 * <li>check: every hour, the config is fetched again once it is 6 hours old.</li>
 * </ul>
 * Server failures are logged; the next round tries again. stop ends all four.
 */
public class DataCollector {

    private static final String TAG = "DataCollector";
    private static final int TIMEOUT = 5000;

    private final Context context = BaseApplication.getContext();
    private final List<Map<String, Object>> samples = new ArrayList<>();
    /**
     * The thread is a daemon, so the scheduler never keeps the JVM alive on its own.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });

    public void startCollect() {
        // The first sample is taken at once, then each next one 30 s after the previous run ends;
        // a blocking request on the shared thread delays sampling too.
        executor.scheduleWithFixedDelay(this::collect, 0, 30, TimeUnit.SECONDS);
    }

    public void startReport() {
        // The first post comes ten minutes after this call, then ten minutes after each run ends.
        executor.scheduleWithFixedDelay(this::report, 10, 10, TimeUnit.MINUTES);
    }

    public void startSync() {
        // One fetch, queued behind whatever is already running on the thread.
        executor.execute(this::sync);
    }

    public void startCheck() {
        executor.scheduleWithFixedDelay(() -> {
            // The first check comes an hour after this call and reads the time that sync writes.
            if (TimeUtil.isExpired(PrefsHelper.getConfigTime(context), 6)) {
                sync();
            }
        }, 1, 1, TimeUnit.HOURS);
    }

    public void stop() {
        // shutdownNow interrupts the running task and drops queued and periodic ones. The executor
        // can't be restarted, so any start method called afterwards is rejected with
        // RejectedExecutionException.
        executor.shutdownNow();
    }

    void collect() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        Map<String, Object> sample = new HashMap<>();
        sample.put("time", System.currentTimeMillis());
        sample.put("availMem", memory.availMem);
        sample.put("battery", Preferences.getInstance().getBatteryLevel());
        samples.add(sample);
    }

    void report() {
        if (samples.isEmpty()) {
            return;
        }
        // A snapshot is posted, so the removal below takes only what was sent; on failure the
        // samples stay and go out with the next report.
        List<Map<String, Object>> sent = new ArrayList<>(samples);
        if (request("report", JsonHelper.companion.get().toJson(sent)) != null) {
            samples.removeAll(sent);
        }
    }

    void sync() {
        String body = request("config", null);
        if (body == null) {
            return;
        }
        try {
            JsonObject config = JsonParser.parseString(body).getAsJsonObject();
            // The config is stored re-serialized from the parsed object, so only a JSON object
            // reaches the key Preferences reads; an array or a scalar throws in getAsJsonObject
            // and is logged.
            app.util.PrefsHelper.getInstance(context).putString(Preferences.KEY_CONFIG, config.toString());
            // The time is written only after the config is stored, so a failed fetch or parse
            // leaves the old time and the hourly check tries again.
            PrefsHelper.setConfigTime(context, System.currentTimeMillis());
        } catch (RuntimeException e) {
            Log.w(TAG, "config unreadable", e);
        }
    }

    /**
     * GETs the path, or POSTs the JSON to it; the answer's body, or null when the server can't be
     * reached or refuses.
     */
    private String request(String path, String json) {
        HttpURLConnection connection = null;
        try {
            // The path is resolved as a relative reference against the configured base URL, so a
            // base ending in a slash keeps its last segment and one without a slash loses it.
            connection = (HttpURLConnection) new URL(new URL(context.getString(R.string.data_server_url)), path)
                    .openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // A non-null body makes this a POST; otherwise HttpURLConnection defaults to GET.
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Integer division buckets the status: 200 and 204 give 2 and pass, while 404 gives 4
            // and 500 gives 5, and both return null.
            if (connection.getResponseCode() / 100 != 2) {
                Log.w(TAG, path + ": HTTP " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at the end of the stream. The bytes are decoded as UTF-8 only
                // after all of them are in, so a multibyte character split across reads stays
                // whole.
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            // Any exception, including a timeout after TIMEOUT ms or a malformed URL, becomes
            // null, so callers need only test for null.
            Log.w(TAG, path + ": " + e);
            return null;
        } finally {
            // Runs on every path, including the early return on a bad status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
