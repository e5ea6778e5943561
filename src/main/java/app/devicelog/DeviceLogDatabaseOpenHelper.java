package app.devicelog;

import androidx.recyclerview.widget.n0_2;
import androidx.room.e0_2;
import androidx.room.util.e_2;
import androidx.room.util.h_2;

import cn.fendemex.device.cache.DeviceLogDatabase_Impl;

import com.google.android.gms.internal.mlkit_vision_face.k9_2;

import connection.DbConnection;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Schema version 3. The first hash passed here is the same value that a() writes into
 * room_master_table, so a schema change must update both.
 */
public final class DeviceLogDatabaseOpenHelper extends n0_2 {
    public final DeviceLogDatabase_Impl database;

    public DeviceLogDatabaseOpenHelper(DeviceLogDatabase_Impl deviceLogDatabase_Impl) {
        super(3, "d41a4e16993c25515297953a2a95b1cb", "f28d92cab05f92f360b54297efb5eb31");
        this.database = deviceLogDatabase_Impl;
    }

    // Creates the device_logs table and stores the schema identity hash.
    @Override // androidx.recyclerview.widget.n0_2
    public final void a(DbConnection db) {
        // The create statement already includes userId, userRoleName and nodeId. This lets a fresh
        // install end up with the same columns that the migrations add to older tables.
        k9_2.a(db, "CREATE TABLE IF NOT EXISTS `device_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jsonData` TEXT NOT NULL, `logType` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `userId` TEXT, `userRoleName` TEXT, `nodeId` TEXT)");
        k9_2.a(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the fixed key, and INSERT OR REPLACE keeps that single row current.
        k9_2.a(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd41a4e16993c25515297953a2a95b1cb')");
    }

    // Drops the device_logs table.
    @Override // androidx.recyclerview.widget.n0_2
    public final void c(DbConnection db) {
        k9_2.a(db, "DROP TABLE IF EXISTS `device_logs`");
    }

    @Override // androidx.recyclerview.widget.n0_2
    public final void r(DbConnection db) {
    }

    // Hands the opened connection to the database implementation.
    @Override // androidx.recyclerview.widget.n0_2
    public final void s(DbConnection db) {
        this.database.r(db);
    }

    @Override // androidx.recyclerview.widget.n0_2
    public final void t(DbConnection db) {
    }

    @Override // androidx.recyclerview.widget.n0_2
    public final void u(DbConnection db) {
        androidx.room.util.a.b(db);
    }

    // Compares the stored device_logs table with the expected columns.
    @Override // androidx.recyclerview.widget.n0_2
    public final e0_2 v(DbConnection db) {
        // These columns must mirror the statement in a(): same names and types. The last flag is
        // true exactly for the six NOT NULL columns and false for the three nullable ones. Any
        // drift makes validation fail.
        Map hashMap = new LinkedHashMap();
        e_2 idColumn = new e_2("id", 1, 1, "INTEGER", null, true);
        hashMap.put("id", idColumn);
        boolean matches = false;
        e_2 jsonDataColumn = new e_2("jsonData", 0, 1, "TEXT", null, true);
        hashMap.put("jsonData", jsonDataColumn);
        e_2 logTypeColumn = new e_2("logType", 0, 1, "TEXT", null, true);
        hashMap.put("logType", logTypeColumn);
        e_2 timestampColumn = new e_2("timestamp", 0, 1, "INTEGER", null, true);
        hashMap.put("timestamp", timestampColumn);
        e_2 uploadedColumn = new e_2("uploaded", 0, 1, "INTEGER", null, true);
        hashMap.put("uploaded", uploadedColumn);
        e_2 retryCountColumn = new e_2("retryCount", 0, 1, "INTEGER", null, true);
        hashMap.put("retryCount", retryCountColumn);
        e_2 userIdColumn = new e_2("userId", 0, 1, "TEXT", null, false);
        hashMap.put("userId", userIdColumn);
        e_2 userRoleNameColumn = new e_2("userRoleName", 0, 1, "TEXT", null, false);
        hashMap.put("userRoleName", userRoleNameColumn);
        e_2 nodeIdColumn = new e_2("nodeId", 0, 1, "TEXT", null, false);
        hashMap.put("nodeId", nodeIdColumn);
        LinkedHashSet set = new LinkedHashSet();
        LinkedHashSet set2 = new LinkedHashSet();
        h_2 expected = new h_2("device_logs", hashMap, set, set2);
        h_2 found = androidx.room.util.a.k(db, "device_logs");
        if (expected.equals(found)) {
            matches = true;
        }
        // On a mismatch, the message shows the expected and found table descriptions side by side.
        return !matches ? new e0_2(false, "device_logs(cn.fendemex.device.cache.DeviceLogEntity).\n Expected:\n" + expected + "\n Found:\n" + found) : new e0_2(true, null);
    }
}
