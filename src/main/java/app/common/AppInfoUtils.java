/*
 * Looks up an installed app's display label by package name, and finds the name of the current
 * process.
 */
package app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class AppInfoUtils {

	/**
	 * @param context     Context
	 * @param packageName 包名
	 * @return 包名对应的APP名称
	 */
	public static String getAppLabel(Context context, String packageName) {
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo
					(packageName, 0);
			return applicationInfo.loadLabel(packageManager).toString();

		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return packageName;
		}
	}

	public static String getProcessName() {
		// From API 28 the platform names the process; older systems only show it in /proc.
		if (android.os.Build.VERSION.SDK_INT >= 28) {
			return android.app.Application.getProcessName();
		}
		int pid = android.os.Process.myPid();
		try {
			// The process's cmdline file holds its name; trim strips the trailing NUL characters
			// that readLine keeps.
			File file = new File("/proc/" + pid + "/" + "cmdline");
			BufferedReader mBufferedReader = new BufferedReader(new FileReader
					(file));
			String processName = mBufferedReader.readLine().trim();
			mBufferedReader.close();
			return processName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
