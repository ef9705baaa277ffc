/*
 * Holds the matches, an optional retryMs, and recordingIntermissionInSeconds, which defaults to
 * zero.
 */
package com.sytavio.shazamkit.internal.catalog.model

internal data class RecognitionResult(
    val matches: List<Match>,
    val retryMs: Long? = null,
    val recordingIntermissionInSeconds: Int = 0
)
