/*
 * Turns a local catalog search into a recognition outcome. The signature goes to
 * LocalRecognitionClient. A Match is passed through the injected result mapper. A NoMatch becomes
 * an empty result with a retry delay. A client error goes through the injected error mapper. No
 * state is kept, so each recognize call stands alone.
 */
package com.sytavio.shazamkit.internal.catalog.custom.client

import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError
import shazamkit.Outcome
import shazamkit.Signature

internal class LocalClientBasedRecognitionUseCase(
    private val localRecognitionClient: LocalRecognitionClient,
    private val mapLocalRecognitionToRecognitionResult: (signature: Signature, localRecognition: LocalRecognition) -> RecognitionResult,
    private val mapRecognitionClientErrorToRecognitionError: (error: RecognitionClientError) -> RecognitionError
) : RecognitionUseCase {
    override suspend fun recognize(
        signature: Signature,
        id: TagId
    ): Outcome<RecognitionResult, RecognitionError> {
        return when (val recognitionClientOutcome = localRecognitionClient.recognize(signature, id)) {
            is Outcome.Success -> {
                when (val localRecognition = recognitionClientOutcome.value) {
                    is LocalRecognition.Match -> {
                        Outcome.Success(mapLocalRecognitionToRecognitionResult(signature, localRecognition))
                    }
                    is LocalRecognition.NoMatch -> {
                        // A no-match still counts as success: the result has no matches and only
                        // tells the caller when to try again.
                        val noMatchWithRetryRecognitionResult = noMatchWithRetryIn(nextRetryMs(signature))
                        Outcome.Success(noMatchWithRetryRecognitionResult)
                    }
                }
            }
            is Outcome.Error -> {
                val recognitionError = mapRecognitionClientErrorToRecognitionError(recognitionClientOutcome.error)
                Outcome.Error(recognitionError)
            }
        }
    }

    /**
     * Signatures up to 12000 ms ask for a retry one second past their own length: 5000 ms gives
     * 6000 ms, and exactly 12000 ms gives 13000 ms. Anything longer gives 0.
     */
    private fun nextRetryMs(signature: Signature) = if (signature.durationMs > NO_MATCH_THRESHOLD_MS) {
        0L
    } else {
        signature.durationMs + MILLIS_IN_SECOND
    }

    private fun noMatchWithRetryIn(retryInMs: Long) =
        RecognitionResult(matches = emptyList(), retryMs = retryInMs, 0)

    private companion object {
        const val NO_MATCH_THRESHOLD_MS = 12000
        const val MILLIS_IN_SECOND = 1000
    }
}
