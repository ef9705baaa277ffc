/*
 * Each outcome of a match carries its query signature, except that an Error's may be null.
 */
package shazamkit

sealed class MatchResult {
    data class Match(val matchedMediaItems: List<MatchedMediaItem>, val signature: Signature) : MatchResult()
    data class NoMatch(val signature: Signature) : MatchResult()
    data class Error(val exception: ShazamKitMatchException, val signature: Signature?) : MatchResult()
}
