/*
 * Exception that carries a MatchError, uses its name as the message, and keeps the cause.
 */
package shazamkit

class ShazamKitMatchException(val matchError: MatchError, cause: Throwable?) : Exception(matchError.name, cause)
