package shazamkit

/** Either a [Success] with its value or an [Error] with its error. */
sealed class Outcome<out T, out E> {
    data class Success<out T>(val value: T) : Outcome<T, Nothing>()
    data class Error<out E>(val error: E) : Outcome<Nothing, E>()
}
