/*
 * Lists running Android app processes by scanning /proc, and offers logging helpers that do
 * nothing unless debugEnabled is set. Each directory whose name parses as an integer is taken as a
 * pid and handed to AndroidAppProcess. Entries with non-numeric names are skipped, processes the
 * constructor rejects as non-app processes are dropped silently, and read errors are logged and
 * skipped.
 */
package app.processes;

import android.util.Log;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessUtils {
  public static boolean debugEnabled;
  /**
   * The message is formatted only when params are given, so with no params a message containing %
   * is logged as written.
   */
  public static void logDebug(String message, Object... params) {
    if (debugEnabled) {
      Log.d("AndroidProcesses", params.length != 0 ? String.format(message, params) : message);
    }
  }

  public static void logError(Throwable throwable, String message, Object... params) {
    if (debugEnabled) {
      message = params.length != 0 ? String.format(message, params) : message;
      Log.d("AndroidProcesses", message, throwable);
    }
  }
  
  public static List<AndroidAppProcess> listProcesses() {
    final List<AndroidAppProcess> procs = new ArrayList<AndroidAppProcess>();
    File[] files = new File("/proc").listFiles();
    for (File file : files) {
      if (file.isDirectory()) {
        int pid;
        try {
          pid = Integer.parseInt(file.getName());
        } catch (NumberFormatException e) {
          continue;
        }
        try {
          procs.add(new AndroidAppProcess(pid));
        } catch (AndroidAppProcess.NotAndroidAppProcessException e) {
          // Only list Android application processes
        } catch (IOException e) {
          logError(e, "Error reading from /proc/%d.", pid);
        }
      }
    }
    return procs;
  }
}
