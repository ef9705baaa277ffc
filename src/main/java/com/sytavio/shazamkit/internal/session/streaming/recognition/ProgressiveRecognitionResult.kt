package com.sytavio.shazamkit.internal.session.streaming.recognition

import shazamkit.MatchResult

/**
 * Outcome of one progressive attempt: either the finished match, or a pause after which matching
 * restarts.
 */
sealed class ProgressiveRecognitionResult {
    data class FinalResult(val recognitionResult: MatchResult): ProgressiveRecognitionResult()
    data class Intermission(
        /**
         * How long to wait before the signature is reset and matching resumes.
         */
        val recordingIntermissionMs: Long,
        /** Signature duration for the next attempt; null keeps the initial duration. */
        val retryMs: Long?
    ): ProgressiveRecognitionResult()
}
