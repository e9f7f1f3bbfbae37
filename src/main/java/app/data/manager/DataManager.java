/*
 * Keeps one process-wide handle on the app database and fills it with a snapshot of the installed
 * packages. initDatabase must run first: it opens the database, stores the session in daoSession,
 * then calls loadInstalledApps, which rebuilds the table from the package manager.
 * findAppByPackage reads from that table afterwards. Both readers catch every exception and only
 * print it, so failures show up as missing data rather than as errors.
 */
package app.data.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import applock.apps.privacy.secruity.cleaner.free.R;
import applock.apps.privacy.secruity.cleaner.free.gen.InstallDataDao;
import applock.graphics.util.DrawableUtil;

import core.base.AppLog;
import app.comm.data.helper.PermissionHelper;
import app.data.dao.DaoMaster;
import app.data.dao.DaoSession;
import app.data.model.AppInfo;

import app.util.ImageUtil;
import app.util.InstalledApps;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DataManager {

    public static DataManager instance = null;
    public Context context;
    public DaoSession daoSession;

    public static DataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager(context);
                }
            }
        }
        return instance;
    }

    public DataManager(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // holds no reference to a shorter-lived caller context.
        this.context = context.getApplicationContext();
    }

    /**
     * load installed apps
     */
    public void loadInstalledApps() {
        try {
            ArrayList<AppInfo> appInfos = new ArrayList<>();
            List<PackageInfo> apps = InstalledApps.INSTANCE.getInstalledPackages(context.getPackageManager());
            for (PackageInfo packageInfo : apps) {
                AppInfo appInfo = new AppInfo();
                appInfo.setPackageName(packageInfo.packageName);
                // Without application info, the package name stands in for the label.
                appInfo.setLabel(packageInfo.applicationInfo != null ? packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString() : packageInfo.packageName);
                // fall back to a bundled icon when the package has no application info
                Drawable icon = null;
                if (packageInfo.applicationInfo != null) {
                    icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
                } else {
                    icon = context.getResources().getDrawable(R.drawable.x_lock_bottom_normal);
                }
                byte[] iconBytes = DrawableUtil.toBytes(icon, Bitmap.CompressFormat.PNG);
                long now = System.currentTimeMillis();
                // The file name joins the package name and the current time in milliseconds, so
                // each refresh writes a new file instead of overwriting the previous icon.
                String iconName = packageInfo.packageName + "_" + now + ".png";
                String iconPath = ImageUtil.saveImage(context.getApplicationContext(), iconBytes, iconName);
                appInfo.setIconPath(iconPath);
                appInfo.setSelected(true);
                appInfos.add(appInfo);
            }
            // The table is emptied only after every package has been converted, so an exception in
            // the loop leaves the previous rows in place. The delete and the batch insert then
            // replace the contents with this run's list.
            daoSession.getInstallDataDao().deleteAll();
            daoSession.getInstallDataDao().insertInTx(appInfos);
            AppLog.log("toto---->data refresh---->" + apps.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initDatabase() {
        String DB_NAME = "db_security";
        DaoMaster.OpenHelper helper;
        // With storage permission, the DatabaseContext wrapper puts the file in its own
        // subdirectory. Without it, the default database path is used, so the two cases open
        // different files.
        if (PermissionHelper.isGranted(context, PermissionHelper.STORAGE)) {
            helper = new DaoMaster.DevOpenHelper(new DatabaseContext(context), DB_NAME, null);//初始化并创建数据库
        } else {
            helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);//初始化并创建数据库
        }
        // Opening for writing is what makes the helper create the table on first use, or drop and
        // recreate it on a version change.
        SQLiteDatabase db = helper.getWritableDatabase();
        // 初始化 DaoSession,有了它就可以创建 Dao 对象来操作各种对象了！
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        loadInstalledApps();
    }

    /**
     * find app info
     *
     * @param pkg package name
     * @return match app info
     */
    public AppInfo findAppByPackage(String pkg) {
        try {
            QueryBuilder<AppInfo> queryBuilder = daoSession.getInstallDataDao().queryBuilder();
            // Matches on the exact package name. If several rows share it, the first one returned
            // wins; no match or any exception gives null.
            queryBuilder.where(InstallDataDao.Properties.PackageName.eq(pkg));
            List<AppInfo> list = queryBuilder.list();
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
