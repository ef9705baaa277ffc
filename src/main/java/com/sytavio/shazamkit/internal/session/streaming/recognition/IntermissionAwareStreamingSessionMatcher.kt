/*
 * Runs streaming recognition as a loop on the given dispatcher. Each pass asks the retry matcher
 * for a progressive result at the current signature duration and returns a final result at once.
 * On an intermission it waits, resets the signature producer and tries again.
 */
package com.sytavio.shazamkit.internal.session.streaming.recognition

import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureProducer
import com.sytavio.shazamkit.internal.session.streaming.recognition.ProgressiveRecognitionResult.FinalResult
import com.sytavio.shazamkit.internal.session.streaming.recognition.ProgressiveRecognitionResult.Intermission
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import shazamkit.Catalog
import shazamkit.MatchResult

internal class IntermissionAwareStreamingSessionMatcher(
    private val catalog: Catalog,
    private val retryMatcher: RetryMatcher,
    private val signatureProducer: SignatureProducer,
    private val dispatcher: CoroutineDispatcher,
) : StreamingSessionMatcher {
    override suspend fun collectMatch(): MatchResult = withContext(dispatcher) {
        val initialSignatureDuration = catalog.minimumQuerySignatureDurationInMs
        var signatureDurationMs = initialSignatureDuration

        while (true) {
            // Checked on each pass, so a cancelled caller stops the loop before another
            // recognition attempt starts.
            coroutineContext.ensureActive()
            when (val result = retryMatcher.progressiveResult(signatureDurationMs)) {
                is FinalResult -> {
                    return@withContext result.recognitionResult
                }

                is Intermission -> {
                    // For example, retryMs 6000 makes the next attempt use 6000 ms, and null
                    // restores the catalog's minimum query duration.
                    signatureDurationMs = result.retryMs ?: initialSignatureDuration
                    delay(result.recordingIntermissionMs)
                    signatureProducer.resetSignature()
                }
            }
        }
        error("Unexpected exit from collectMatch() loop")
    }
}
