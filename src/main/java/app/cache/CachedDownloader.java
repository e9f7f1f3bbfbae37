/*
 * Downloads a remote file once into the app cache directory and reports the result through a
 * Callback. The cached file is named after the last path segment of the URL. load() checks that
 * file: if it is missing or empty, it starts a DownloadTask on a background executor; otherwise it
 * marks the downloader loaded and calls onSuccess at once. The task clears the shared failed flag,
 * streams the response into cachePath, then on the main thread calls onError, or marks loaded and
 * calls onSuccess. getCachedUri() hands out the local path only after loading, else the original
 * URL.
 */
package app.cache;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import ads.activity.AdSdk;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class CachedDownloader {

    public String url;
    public Callback listener;
    public DownloadTask task;
    public boolean loaded = false;
    public String cachePath;

    // connect timeout in seconds
    public int connectTimeout = 5;

    // read timeout in seconds
    public int readTimeout = 30;

    /**
     * Set when a download throws and cleared in onPreExecute; notifyResult picks the callback from
     * it.
     */
    public boolean failed = false;

    public CachedDownloader(String url) {
        this.url = url;
        this.cachePath = AdSdk.getInstance().getContext().getCacheDir() + File.separator + url.split("/")[url.split("/").length -1];
    }

    public Uri getCachedUri() {
        // Recomputes the same path held in cachePath.
        String path = AdSdk.getInstance().getContext().getCacheDir() + File.separator + url.split("/")[url.split("/").length -1];

        File file = new File(path);

        if (!file.canRead()) {
            file.setReadable(true);
        }

        // Falls back to the remote URL until a load has completed and the file holds at least one
        // byte.
        if (isLoaded() && file.exists() && file.length() > 0) {
            return Uri.parse(path);
        } else {
            return Uri.parse(url);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * If the cached file exists but still cannot be made readable, loaded is left as it was and no
     * callback fires.
     */
    public void load() {
        File file = new File(cachePath);
        if (!file.exists() || file.length() == 0) {
            setLoaded(false);

            this.task = new DownloadTask();
            // On API 11 and later, execute() runs tasks one after another, so the thread pool
            // executor is named to let several downloads run at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, cachePath);
            }
            else{
                task.execute(url, cachePath);
            }
        } else {
            if (!file.canRead()) {
                file.setReadable(true);
            }

            if (file.canRead()) {
                setLoaded(true);
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }
    }


    public static abstract class Callback {
        public abstract void onSuccess();

        public abstract void onError();
    }

    /**
     * Inner class, so it reads the outer instance's timeouts and listener and writes its failed
     * flag and loaded state.
     */
    class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        public DownloadTask() {
        }

        @Override
        public Boolean doInBackground(String... params) {
            return downloadFile(params);
        }

        // params: source URL, destination path; an existing non-empty destination file is not
        // downloaded again
        public Boolean downloadFile(String... params) {
            String fileURL = params[0];
            String destinationDir = params[1];
            File destinationFile = new File(destinationDir);

            if (!destinationFile.exists() || destinationFile.length() == 0) {
                try {
                    URL url = new URL(fileURL);
                    URLConnection conn = url.openConnection();
                    // Timeouts are kept in seconds and converted to milliseconds: 5 becomes 5000
                    // and 30 becomes 30000.
                    conn.setConnectTimeout(connectTimeout*1000);
                    conn.setReadTimeout(readTimeout*1000);
                    conn.connect();

                    // 5 KB buffer of 5120 bytes, matching the BufferedInputStream size below.
                    byte[] data = new byte[1024 * 5];
                    InputStream inputStream = conn.getInputStream();
                    // The streams are closed also when the read fails partway.
                    try (BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 1024 * 5);
                         FileOutputStream outPut = new FileOutputStream(destinationDir)) {
                        int count = 0;
                        while ((count = bufferedInputStream.read(data)) != -1) {
                            outPut.write(data, 0, count);
                        }

                        outPut.flush();
                        outPut.close();
                        bufferedInputStream.close();
                        inputStream.close();
                    }

                } catch (Exception e) {
                    // The outcome is taken from this flag in notifyResult, not from the returned
                    // Boolean. A partly written file is removed, so it is not taken as cached.
                    destinationFile.delete();
                    failed = true;
                    return false;
                }
            }

            // Also returned when a non-empty file was already present and nothing was fetched.
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            notifyResult(aBoolean);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            failed = false;
        }

        /**
         * Runs on the main thread after doInBackground, so listener callbacks may touch UI.
         */
        public void notifyResult(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (failed) {
                if (listener != null) {
                    listener.onError();
                }
            } else {
                setLoaded(true);
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }
    }
}
