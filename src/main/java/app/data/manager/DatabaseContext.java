/*
 * Wraps a Context so that database files are placed in a subdirectory named by dbDirName, inside
 * the directory the base context would use. getDatabasePath builds that location and creates the
 * directory and an empty file. Both openOrCreateDatabase overrides open whatever path it returns,
 * which is how an open helper built on this wrapper ends up there.
 */
package app.data.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class DatabaseContext extends ContextWrapper {

    public Context context;
    public String dbDirName = "x_security";

    public DatabaseContext(Context base) {
        super(base);
        this.context = base;
    }

    @Override
    public File getDatabasePath(String name) {
        // Example: if the base path is <databases>/db_security, the parent is <databases> and the
        // result becomes <databases>/x_security/db_security.
        String path = super.getDatabasePath(name).getParent();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File environmentDir = new File(path);
        if (!environmentDir.exists()) {
            environmentDir.mkdirs();
        }
        StringBuffer dbDir = new StringBuffer();
        dbDir.append(environmentDir.getPath());
        dbDir.append(File.separator);
        dbDir.append(dbDirName);
        //数据库所在目录
        String dbPath = dbDir.toString();
        //数据库路径
        dbDir.append(File.separator);
        dbDir.append(name);
        String dbPathFile = dbDir.toString();
        File dirFile = new File(dbPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        boolean isFileCreateSuccess = false;
        File dbFile = new File(dbPathFile);
        if (!dbFile.exists()) {
            try {
                isFileCreateSuccess = dbFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            isFileCreateSuccess = true;
        }
        // When the file neither existed nor could be created, the base context's own path is
        // returned instead.
        if (isFileCreateSuccess) {
            return dbFile;
        } else {
            return super.getDatabasePath(name);
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

}
