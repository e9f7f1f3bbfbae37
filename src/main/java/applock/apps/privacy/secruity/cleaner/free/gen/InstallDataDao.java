package applock.apps.privacy.secruity.cleaner.free.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.model.AppInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.data.dao.DaoSession;

/**
 * DAO for table "INSTALL_DATA".
 */
public class InstallDataDao extends AbstractDao<AppInfo, Long> {

    public static final String TABLENAME = "INSTALL_DATA";

    /**
     * Properties of entity AppInfo.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 4 match the column order in createTable and the cursor offsets
         * read below. Reordering one of these means reordering all three.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property Installed = new Property(3, boolean.class, "installed", false, "INSTALLED");
        public final static Property IconPath = new Property(4, String.class, "iconPath", false, "ICON_PATH");
    }

    public InstallDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INSTALLED is NOT NULL, so the binders always bind it as 0 or 1. The TEXT columns may be
        // left null.
        db.execSQL("CREATE TABLE " + constraint + "\"INSTALL_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"INSTALLED\" INTEGER NOT NULL ," + // 3: installed
                "\"ICON_PATH\" TEXT);"); // 4: iconPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTALL_DATA\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to a database statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, AppInfo entity) {
        // Uses the same slot layout as the SQLiteStatement binder below. Slot n holds property
        // ordinal n-1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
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
        stmt.bindLong(4, entity.isSelected() ? 1L: 0L);
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(5, iconPath);
        }
    }

    /** Binds the entity's values to a SQLite statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, AppInfo entity) {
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
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row. The key is read from that
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads an entity from the cursor. */
    @Override
    public AppInfo readEntity(Cursor cursor, int offset) {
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

    /** Reads the cursor row into an existing entity, with the same columns as above. */
    @Override
    public void readEntity(Cursor cursor, AppInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSelected(cursor.getShort(offset + 3) != 0);
        entity.setIconPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /** Stores the generated row id as the entity's key. */
    @Override
    public final Long updateKeyAfterInsert(AppInfo entity, long rowId) {
        // The generated row id is written back so the in-memory entity carries its key after
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    /** The key is the entity's id, or null for an entity without one. */
    @Override
    public Long getKey(AppInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    /** True when the entity already has an id. */
    @Override
    public boolean hasKey(AppInfo entity) {
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
