/*
 * Failure kinds that a ShazamKitException reports through its errorType.
 */
package shazamkit

enum class ErrorType {
    ERROR_LOADING_SHAZAM_CORE,
    OUT_OF_MEMORY,
    DEVICE_IO_ERROR
}
