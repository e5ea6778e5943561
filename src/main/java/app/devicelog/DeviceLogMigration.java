/*
 * Adds the nullable columns that later schema versions of device_logs expect, choosing the step by
 * migrationIndex rather than by the version pair.
 */
package app.devicelog;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DeviceLogMigration extends Migration {
    public final int migrationIndex;

    public DeviceLogMigration(int startVersion, int endVersion, int migrationIndex) {
        super(startVersion, endVersion);
        this.migrationIndex = migrationIndex;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (this.migrationIndex) {
            case 0:
                database.execSQL("ALTER TABLE device_logs ADD COLUMN userId TEXT DEFAULT NULL");
                database.execSQL("ALTER TABLE device_logs ADD COLUMN userRoleName TEXT DEFAULT NULL");
                return;
            // Any index other than 0 runs the nodeId step. DEFAULT NULL leaves existing rows null,
            // which matches the nullable columns with no default value that onValidateSchema
            // checks.
            default:
                database.execSQL("ALTER TABLE device_logs ADD COLUMN nodeId TEXT DEFAULT NULL");
                return;
        }
    }
}
