/*
 * Keeps the browser page's settings and bookmarks and turns typed text into a URL to load. Scalar
 * settings live in a private SharedPreferences file written with apply, so writes finish in the
 * background. Bookmarks live in a one-table SQLite database keyed by URL, which each bookmark call
 * opens and closes again. buildUrl reads the stored engine index to pick a URL template from
 * resources.
 */
package app.browser.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.webkit.URLUtil;

import app.browser.model.BrowseRecord;

import com.module.browsermodule.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The browser's stored state: search engine, safe mode and the time of the last exit in
 * SharedPreferences, bookmarks in a small SQLite table (opened for each call).
 */
public class BrowseRepository {

    private static final String PREFS = "browser_settings";
    private static final String KEY_ENGINE = "search_engine";
    private static final String KEY_SAFE_MODE = "safe_mode";
    private static final String KEY_LAST_EXIT = "last_exit_time";

    private final Context context;
    private final SharedPreferences prefs;
    private final BookmarkDb db;

    public BrowseRepository(Context context) {
        // The application context is kept so the repository can live on without holding the
        // activity that built it.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.db = new BookmarkDb(this.context);
    }

    /** Index into R.array.browser_search_engine_urls. */
    public int getSearchEngine() {
        // Default 0, the first engine in the array.
        return prefs.getInt(KEY_ENGINE, 0);
    }

    public void setSearchEngine(int engine) {
        prefs.edit().putInt(KEY_ENGINE, engine).apply();
    }

    /** On by default: pages are not cached and no cookies are accepted. */
    public boolean getSafeMode() {
        return prefs.getBoolean(KEY_SAFE_MODE, true);
    }

    public void setSafeMode(boolean safeMode) {
        prefs.edit().putBoolean(KEY_SAFE_MODE, safeMode).apply();
    }

    /** 0 when no exit is recorded. */
    public long getLastExitTime() {
        return prefs.getLong(KEY_LAST_EXIT, 0L);
    }

    public void saveLastExitTime(long time) {
        prefs.edit().putLong(KEY_LAST_EXIT, time).apply();
    }

    public void clearLastExitTime() {
        // Removing the key makes getLastExitTime report 0 again.
        prefs.edit().remove(KEY_LAST_EXIT).apply();
    }

    /**
     * An address opens as typed; one without a scheme gets http://. A search goes to the chosen
     * engine's search URL with the words encoded.
     */
    public String buildUrl(boolean isUrl, String text) {
        if (isUrl) {
            return URLUtil.isNetworkUrl(text) ? text : "http://" + text;
        }
        String[] engines = context.getResources().getStringArray(R.array.browser_search_engine_urls);
        int engine = getSearchEngine();
        // An index out of range, e.g. 5 with three templates, falls back to the first template
        // instead of throwing.
        String template = engines[engine >= 0 && engine < engines.length ? engine : 0];
        try {
            // The encoded words are the template's only format argument; URLEncoder turns spaces
            // into + and escapes the rest, so a b&c becomes a+b%26c.
            return String.format(template, URLEncoder.encode(text, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on the platform, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public boolean isBookmarked(String url) {
        // A null url is never looked up and counts as not bookmarked.
        if (url == null) {
            return false;
        }
        // Only whether a row exists matters, so just the url column is queried.
        try (Cursor cursor = db.getReadableDatabase().query(BookmarkDb.TABLE, new String[] {"url"},
                "url = ?", new String[] {url}, null, null, null)) {
            // moveToFirst is true when at least one row matched.
            return cursor.moveToFirst();
        } finally {
            // Closing after each call means every call opens the database file again.
            db.close();
        }
    }

    /** A bookmark of the same address is replaced. */
    public void addBookmark(BrowseRecord record) {
        ContentValues values = new ContentValues();
        values.put("url", record.getUrl());
        values.put("title", record.getTitle());
        values.put("time", record.getTime());
        try {
            // CONFLICT_REPLACE on the url primary key removes the old row first, so adding an
            // address again updates its title and time.
            db.getWritableDatabase().insertWithOnConflict(BookmarkDb.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    public void removeBookmark(String url) {
        try {
            // Deleting an address that is not stored changes nothing.
            db.getWritableDatabase().delete(BookmarkDb.TABLE, "url = ?", new String[] {url});
        } finally {
            db.close();
        }
    }

    /**
     * Opens browser.db at version 1 and creates the bookmark table on first use.
     */
    static final class BookmarkDb extends SQLiteOpenHelper {
        static final String TABLE = "bookmarks";

        BookmarkDb(Context context) {
            super(context, "browser.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // url is the primary key, which is what lets addBookmark replace a duplicate.
            db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, title TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
