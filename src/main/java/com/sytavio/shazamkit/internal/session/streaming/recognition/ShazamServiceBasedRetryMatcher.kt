/*
 * Runs one recognition attempt that resends a streaming signature under a single tag id until the
 * service gives a final answer or asks for a pause. progressiveResult drives
 * recognizeProgressively, a loop that requests a signature of at least a given duration and sends
 * it through the recognition use case. canRetryWaitingAtLeast picks the next minimum size, and
 * shouldTryAgain decides whether to loop. The final outcome becomes a MatchResult or an
 * Intermission.
 */
package com.sytavio.shazamkit.internal.session.streaming.recognition

import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.TagIdGenerator
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import com.sytavio.shazamkit.internal.session.streaming.StreamingSignatureGenerator
import shazamkit.Catalog
import shazamkit.MatchResult
import shazamkit.Outcome
import shazamkit.ShazamKitMatchException
import shazamkit.Signature

private typealias RecognitionOutcome = Outcome<RecognitionResult, RecognitionError>

internal class ShazamServiceBasedRetryMatcher(
        private val signatureGenerator: StreamingSignatureGenerator,
        private val recognitionUseCase: RecognitionUseCase,
        private val mapResponseToMatchResult: (RecognitionResult, Signature) -> MatchResult,
        private val mapRecognitionErrorToShazamKitMatchException: (RecognitionError) -> ShazamKitMatchException,
        private val tagIdGenerator: TagIdGenerator,
        private val catalog: Catalog
) : RetryMatcher {

    override suspend fun progressiveResult(startingRecognitionSignatureSizeInMs: Long): ProgressiveRecognitionResult {
        // The tag id is created once and passed unchanged to every request in the retry loop.
        val tagId = tagIdGenerator.generate()
        val (recognitionOutcome, signature) = recognizeProgressively(
                startingRecognitionSignatureSizeInMs,
                tagId
        )
        return when (recognitionOutcome) {
            is Outcome.Error -> {
                // An error reaches this point only if it is not recoverable or if the minimum had
                // already reached the catalog maximum. The last signature is kept in the error
                // result.
                val error = mapRecognitionErrorToShazamKitMatchException(recognitionOutcome.error)
                ProgressiveRecognitionResult.FinalResult(MatchResult.Error(error, signature).also {
                    logFinalResult(it)
                })
            }
            is Outcome.Success -> {
                val recognitionResult = recognitionOutcome.value
                // A zero intermission marks a final answer, matched or not. Any other value means
                // the service wants recording paused.
                if (recognitionResult.recordingIntermissionInSeconds == 0) {
                    ProgressiveRecognitionResult.FinalResult(mapResponseToMatchResult(recognitionResult, signature).also {
                        logFinalResult(it)
                    })
                } else {
                    // The intermission arrives in seconds, so 3 becomes 3000 ms. The service's
                    // retryMs is passed along unchanged.
                    val intermissionInMs = recognitionResult.recordingIntermissionInSeconds.toLong() * MILLIS_IN_A_SECOND
                    ShazamKitLogger.lazyLog { "Recognition paused for ${intermissionInMs}ms." }
                    ProgressiveRecognitionResult.Intermission(
                            intermissionInMs,
                            recognitionResult.retryMs
                    )
                }
            }
        }
    }

    // Being tailrec, the retries run as a loop without growing the stack.
    private tailrec suspend fun recognizeProgressively(
            minimumRecognitionSignatureSizeInMs: Long,
            tagId: TagId
    ): Pair<RecognitionOutcome, Signature> {
        ShazamKitLogger.lazyLog { "Waiting for at least ${minimumRecognitionSignatureSizeInMs}ms of audio." }
        val signature = signatureGenerator.generateSignatureWithAtLeastDurationMs(minimumRecognitionSignatureSizeInMs)
        ShazamKitLogger.lazyLog { "Request with a signature of ${signature.durationMs}ms." }
        val outcome = recognitionUseCase.recognize(signature, tagId)

        val (retry, nextWaitingSize) = canRetryWaitingAtLeast(minimumRecognitionSignatureSizeInMs, outcome)
        // Both checks must pass for another round. For a recoverable error, the retry flag is
        // false once the minimum is no longer below the catalog maximum. For a success,
        // shouldTryAgain alone decides.
        return if (!retry || !shouldTryAgain(outcome)) {
            outcome to signature
        } else {
            recognizeProgressively(nextWaitingSize, tagId)
        }
    }

    // A successful response is retried only while there is no intermission, a positive retry delay and no match.
    private fun shouldTryAgain(
            response: RecognitionOutcome
    ) = when (response) {
        is Outcome.Error -> response.error.isRecoverable
        is Outcome.Success -> response.value.run {
            recordingIntermissionInSeconds == 0 &&
                    retryMs.isPositive() &&
                    matches.isEmpty()
        }
    }

    private fun canRetryWaitingAtLeast(
            currentAtLeastMs: Long,
            response: RecognitionOutcome
    ): Pair<Boolean, Long> {
        // Take a 12000 ms catalog maximum as an example. A success with retryMs 5000 gives a next
        // minimum of 5000, retryMs 20000 gives 12000, and a null retryMs gives 0.
        return when (response) {
            is Outcome.Error -> {
                ShazamKitLogger.lazyLog { "Request failed: ${response.error}" }
                canWaitLonger(currentAtLeastMs, response.error)
            }
            // The signature stops growing past the catalog maximum, so no retry waits for more.
            is Outcome.Success -> true to minOf(response.value.retryMs ?: 0L, catalog.maximumQuerySignatureDurationInMs)
        }
    }

    // Null and zero both count as not positive, so a success without a retry delay ends the loop.
    private fun Long?.isPositive() = (this != null && this > 0)

    private fun canWaitLonger(
            currentAtLeastMs: Long,
            error: RecognitionError
    ): Pair<Boolean, Long> {
        // With a 12000 ms maximum, a recoverable error at a 3000 ms minimum retries with 12000 ms.
        // A second recoverable error at 12000 ms stops the loop.
        return if (error.isRecoverable && currentAtLeastMs < catalog.maximumQuerySignatureDurationInMs) {
            true to catalog.maximumQuerySignatureDurationInMs
        } else {
            false to 0L
        }
    }

    // The message is built inside the lazy block, so titles are joined only when the logger
    // evaluates it. Missing titles appear as empty entries between commas.
    private fun logFinalResult(result: MatchResult) {
        ShazamKitLogger.lazyLog {
            val resultAsString = when (result) {
                is MatchResult.Match -> {
                    "Match: ${
                        result.matchedMediaItems.joinToString(
                                separator = ","
                        ) { it.title.orEmpty() }
                    }"
                }
                is MatchResult.NoMatch -> {
                    "No Match"
                }
                is MatchResult.Error -> {
                    "Error"
                }
            }
            "Recognition terminated with $resultAsString."
        }
    }

    private companion object {
        const val MILLIS_IN_A_SECOND = 1000L
    }
}
