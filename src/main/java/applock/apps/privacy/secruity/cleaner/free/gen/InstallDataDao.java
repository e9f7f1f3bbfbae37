package applock.apps.privacy.secruity.cleaner.free.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.model.AppInfo;

import i.c.b.a_2;
import i.c.b.b.c_2;
import i.c.b.f_2;

import app.data.dao.DaoSession;

/**
 * DAO for table "INSTALL_DATA".
 */
public class InstallDataDao extends a_2<AppInfo, Long> {

    public static final String TABLENAME = "INSTALL_DATA";

    /**
     * Properties of entity AppInfo.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 4 match the column order in createTable and the cursor offsets
         * read below. Reordering one of these means reordering all three.
         */
        public final static f_2 id = new f_2(0, Long.class, "id", true, "_id");
        public final static f_2 packageName = new f_2(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static f_2 appName = new f_2(2, String.class, "appName", false, "APP_NAME");
        public final static f_2 installed = new f_2(3, boolean.class, "installed", false, "INSTALLED");
        public final static f_2 iconPath = new f_2(4, String.class, "iconPath", false, "ICON_PATH");
    }

    public InstallDataDao(i.c.b.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(i.c.b.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INSTALLED is NOT NULL, so the binders always bind it as 0 or 1. The TEXT columns may be
        // left null.
        db.a("CREATE TABLE " + constraint + "\"INSTALL_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"INSTALLED\" INTEGER NOT NULL ," + // 3: installed
                "\"ICON_PATH\" TEXT);"); // 4: iconPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(i.c.b.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTALL_DATA\"";
        db.a(sql);
    }

    /** Binds the entity's values to a database statement. */
    @Override
    public final void a(c_2 stmt, AppInfo entity) {
        // Uses the same slot layout as the SQLiteStatement binder below. Slot n holds property
        // ordinal n-1.
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.a(2, packageName);
        }
 
        String appName = entity.getLabel();
        if (appName != null) {
            stmt.a(3, appName);
        }
        stmt.a(4, entity.isSelected() ? 1L: 0L);
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.a(5, iconPath);
        }
    }

    /** Binds the entity's values to a SQLite statement. */
    @Override
    public final void a(SQLiteStatement stmt, AppInfo entity) {
        // Bindings are cleared first so that a null field leaves its slot NULL. Otherwise a value
        // from an earlier bind on this statement could remain.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so on insert the AUTOINCREMENT key assigns the row id.
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        String appName = entity.getLabel();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        // The stored INSTALLED column is filled from isSelected(). True is written as 1 and false
        // as 0.
        stmt.bindLong(4, entity.isSelected() ? 1L: 0L);
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(5, iconPath);
        }
    }

    /** Reads the primary key from the cursor. */
    @Override
    public Long b(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row. The key is read from that
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads an entity from the cursor. */
    @Override
    public AppInfo a(Cursor cursor, int offset) {
        // Any non-zero INSTALLED value reads back as true. This matches the 1 or 0 written by the
        // binders.
        AppInfo entity = new AppInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
            cursor.getShort(offset + 3) != 0, // installed
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // iconPath
        );
        return entity;
    }

    /** Stores the generated row id as the entity's key. */
    @Override
    public final Long a(AppInfo entity, long rowId) {
        // The generated row id is written back so the in-memory entity carries its key after
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    /** Entities of this table can be updated. */
    @Override    
    public final boolean f() {
        return true;
    }
    
}
