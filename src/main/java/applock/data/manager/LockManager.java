/*
 * Keeps one SQLite row per launchable app, keyed by package name, holding its label and a 0/1 lock
 * flag. loadAppInfos brings the table in line with the launcher activities inside one transaction.
 * lockApp and unlockApp change the flag of a row that already exists, and isLocked and
 * getAllLockInfos read the flag back. getInstance hands out one shared helper built on the
 * application context, so the helper never keeps an activity alive.
 */
package applock.data.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.module.applockmodule.mvp.bean.CommLockInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The lock database: one row per launchable app with its label and lock state. LoadAppListService
 * fills it from the installed apps, the lock screens toggle the state, LockService asks it
 * whether the app in front is locked.
 */
public class LockManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "app_lock.db";
    private static final String TABLE = "lock_info";
    private static final String PACKAGE_NAME = "package_name";
    private static final String APP_NAME = "app_name";
    private static final String LOCKED = "locked";

    /**
     * Set on the first getInstance call and reused for every later one, whatever context those
     * calls pass.
     */
    public static LockManager instance;

    /**
     * Used by loadAppInfos for the package manager and for this app's own package name.
     */
    public final Context context;

    public LockManager(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Synchronized so that two threads calling at the same moment still create only one helper.
     */
    public static synchronized LockManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here (package, label, flag) is what getAllLockInfos reads by index 0, 1
        // and 2. A row inserted without the flag gets locked = 0.
        db.execSQL("CREATE TABLE " + TABLE + " (" + PACKAGE_NAME + " TEXT PRIMARY KEY, "
                + APP_NAME + " TEXT, " + LOCKED + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All apps of the database, in label order.
     */
    public List<CommLockInfo> getAllLockInfos() {
        List<CommLockInfo> list = new ArrayList<>();
        // Null columns select every column in table order. The sort ignores letter case, so "bank"
        // comes before "Camera".
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null,
                APP_NAME + " COLLATE NOCASE")) {
            while (cursor.moveToNext()) {
                // Reading by index depends on the CREATE TABLE column order, and any non-zero flag
                // counts as locked.
                list.add(new CommLockInfo(cursor.getString(0), cursor.getString(1), cursor.getInt(2) != 0));
            }
        }
        return list;
    }

    public boolean isLocked(String packageName) {
        if (packageName == null) {
            return false;
        }
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{LOCKED},
                PACKAGE_NAME + " = ?", new String[]{packageName}, null, null, null)) {
            // A package with no row makes moveToFirst false, so an unknown app reads as unlocked.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        }
    }

    public void lockApp(String packageName) {
        setLocked(packageName, true);
    }

    public void unlockApp(String packageName) {
        setLocked(packageName, false);
    }

    private void setLocked(String packageName, boolean locked) {
        if (packageName == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(LOCKED, locked ? 1 : 0);
        // This only updates, never inserts, so locking a package has no effect until loadAppInfos
        // has added its row.
        getWritableDatabase().update(TABLE, values, PACKAGE_NAME + " = ?", new String[]{packageName});
    }

    /**
     * Brings the database in line with the launchable apps: new ones are added unlocked with their
     * label, labels are refreshed, and apps no longer installed are dropped. This app itself is
     * left out.
     */
    public void loadAppInfos() {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // One package can own several launcher activities, so the same package may appear more
        // than once in this list.
        List<ResolveInfo> apps = pm.queryIntentActivities(launcher, 0);
        Set<String> installed = new HashSet<>();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (ResolveInfo info : apps) {
                String packageName = info.activityInfo.packageName;
                // Skips this app and any package already handled: for a second launcher activity,
                // add returns false.
                if (packageName.equals(context.getPackageName()) || !installed.add(packageName)) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put(APP_NAME, String.valueOf(info.loadLabel(pm)));
                // Updating first lets an existing row keep its lock flag while its label is
                // refreshed. Only when no row matched is the package inserted, and it then starts
                // unlocked.
                if (db.update(TABLE, values, PACKAGE_NAME + " = ?", new String[]{packageName}) == 0) {
                    values.put(PACKAGE_NAME, packageName);
                    db.insert(TABLE, null, values);
                }
            }
            // This read runs on the same connection inside the transaction, so it sees the rows
            // just inserted; those are in installed and are kept.
            for (CommLockInfo info : getAllLockInfos()) {
                if (!installed.contains(info.getPackageName())) {
                    db.delete(TABLE, PACKAGE_NAME + " = ?", new String[]{info.getPackageName()});
                }
            }
            // Without this mark endTransaction rolls everything back, so an exception anywhere
            // leaves the table unchanged.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
