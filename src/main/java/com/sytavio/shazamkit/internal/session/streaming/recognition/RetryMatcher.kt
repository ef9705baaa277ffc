package com.sytavio.shazamkit.internal.session.streaming.recognition

/**
 * Matches a signature of at least the given duration, retrying as the catalog asks, until it has
 * a final result or the catalog asks for an intermission.
 */
interface RetryMatcher {
    suspend fun progressiveResult(startingRecognitionSignatureSizeInMs: Long): ProgressiveRecognitionResult
}
