package ixtedex;

/**
 * Kind of error that an LSException reports.
 */
public enum LSErrorCode {
    Api
}
