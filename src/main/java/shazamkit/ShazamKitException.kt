/*
 * Exception that carries an ErrorType, uses its name as the message, and keeps the cause.
 */
package shazamkit

class ShazamKitException(val errorType: ErrorType, cause: Throwable?) : Exception(errorType.name, cause)
