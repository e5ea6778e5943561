package app.devicelog;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import cn.fendemex.device.cache.DeviceLogDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Schema version 3. IDENTITY_HASH is the same value that createAllTables() writes into
 * room_master_table, so a schema change must update both.
 */
public final class DeviceLogDatabaseOpenHelper extends RoomOpenHelper.Delegate {
    public static final String IDENTITY_HASH = "d41a4e16993c25515297953a2a95b1cb";
    public static final String LEGACY_IDENTITY_HASH = "f28d92cab05f92f360b54297efb5eb31";
    public final DeviceLogDatabase_Impl database;

    public DeviceLogDatabaseOpenHelper(DeviceLogDatabase_Impl deviceLogDatabase_Impl) {
        super(3);
        this.database = deviceLogDatabase_Impl;
    }

    // Creates the device_logs table and stores the schema identity hash.
    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // The create statement already includes userId, userRoleName and nodeId. This lets a fresh
        // install end up with the same columns that the migrations add to older tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jsonData` TEXT NOT NULL, `logType` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `userId` TEXT, `userRoleName` TEXT, `nodeId` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the fixed key, and INSERT OR REPLACE keeps that single row current.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd41a4e16993c25515297953a2a95b1cb')");
    }

    // Drops the device_logs table.
    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `device_logs`");
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
    }

    // Hands the opened connection to the database implementation.
    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        this.database.r(db);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    // Compares the stored device_logs table with the expected columns.
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // These columns must mirror the statement in createAllTables(): same names and types. The notNull flag is
        // true exactly for the six NOT NULL columns and false for the three nullable ones. Any
        // drift makes validation fail.
        Map hashMap = new LinkedHashMap();
        TableInfo.Column idColumn = new TableInfo.Column("id", "INTEGER", true, 1, null, 1);
        hashMap.put("id", idColumn);
        boolean matches = false;
        TableInfo.Column jsonDataColumn = new TableInfo.Column("jsonData", "TEXT", true, 0, null, 1);
        hashMap.put("jsonData", jsonDataColumn);
        TableInfo.Column logTypeColumn = new TableInfo.Column("logType", "TEXT", true, 0, null, 1);
        hashMap.put("logType", logTypeColumn);
        TableInfo.Column timestampColumn = new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1);
        hashMap.put("timestamp", timestampColumn);
        TableInfo.Column uploadedColumn = new TableInfo.Column("uploaded", "INTEGER", true, 0, null, 1);
        hashMap.put("uploaded", uploadedColumn);
        TableInfo.Column retryCountColumn = new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1);
        hashMap.put("retryCount", retryCountColumn);
        TableInfo.Column userIdColumn = new TableInfo.Column("userId", "TEXT", false, 0, null, 1);
        hashMap.put("userId", userIdColumn);
        TableInfo.Column userRoleNameColumn = new TableInfo.Column("userRoleName", "TEXT", false, 0, null, 1);
        hashMap.put("userRoleName", userRoleNameColumn);
        TableInfo.Column nodeIdColumn = new TableInfo.Column("nodeId", "TEXT", false, 0, null, 1);
        hashMap.put("nodeId", nodeIdColumn);
        LinkedHashSet set = new LinkedHashSet();
        LinkedHashSet set2 = new LinkedHashSet();
        TableInfo expected = new TableInfo("device_logs", hashMap, set, set2);
        TableInfo found = TableInfo.read(db, "device_logs");
        if (expected.equals(found)) {
            matches = true;
        }
        // On a mismatch, the message shows the expected and found table descriptions side by side.
        return !matches ? new RoomOpenHelper.ValidationResult(false, "device_logs(cn.fendemex.device.cache.DeviceLogEntity).\n Expected:\n" + expected + "\n Found:\n" + found) : new RoomOpenHelper.ValidationResult(true, null);
    }
}
