package app.devicelog;

import migration.SchemaMigration;
import storage.SqlDatabase;

public final class DeviceLogMigration extends SchemaMigration {
    public final int migrationIndex;

    public DeviceLogMigration(int startVersion, int endVersion, int migrationIndex) {
        super(startVersion, endVersion);
        this.migrationIndex = migrationIndex;
    }

    @Override // migration.SchemaMigration
    public final void migrate(SqlDatabase database) {
        // Index 0 adds both user columns and any other index adds nodeId. The new columns default
        // to NULL, so existing rows need no backfill.
        switch (this.migrationIndex) {
            case 0:
                database.execSql("ALTER TABLE device_logs ADD COLUMN userId TEXT DEFAULT NULL");
                database.execSql("ALTER TABLE device_logs ADD COLUMN userRoleName TEXT DEFAULT NULL");
                return;
            default:
                database.execSql("ALTER TABLE device_logs ADD COLUMN nodeId TEXT DEFAULT NULL");
                return;
        }
    }
}
