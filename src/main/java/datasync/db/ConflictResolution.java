package datasync.db;

/**
 * Error codes that the record triggers raise as "datatasync_error_code:NAME".
 */
public enum ConflictResolution {
    RECORD_ALREADY_EXISTS,
    RECORD_NOT_EXISTS,
    SET_TO_UPDATE
}
