/*
 * Drives the local recognition use case with a stubbed client and stub mappers. It checks how a
 * no-match sets the retry size, and how matches and client errors pass through the mappers.
 */
package com.sytavio.shazamkit.internal.catalog.custom.client

import com.sytavio.shazamkit.internal.TimeProviderBasedOffsetTimestamp
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientErrorType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import shazamkit.MatchError
import shazamkit.Outcome
import shazamkit.Signature
import java.util.UUID

class LocalClientBasedRecognitionUseCaseTest {

    private val matched = RecognitionResult(emptyList(), 7, 0)

    /**
     * Builds the use case around a client that returns answer for any request. The success mapper
     * always returns matched, and the error mapper keeps the client error's cause under
     * UNAUTHORIZED, so a result shows which mapper ran.
     */
    private fun recognize(answer: Outcome<LocalRecognition, RecognitionClientError>, durationMs: Long) = runBlocking {
        val client = object : LocalRecognitionClient {
            override suspend fun recognize(recognitionRequest: Signature, tagId: TagId) = answer
        }
        LocalClientBasedRecognitionUseCase(
            client,
            { _, _ -> matched },
            { error -> RecognitionError(MatchError.UNAUTHORIZED, error.cause) }
        ).recognize(Signature(ByteArray(0), durationMs, TimeProviderBasedOffsetTimestamp({ 0L }, 0)), TagId(UUID.randomUUID()))
    }

    private fun retryAfterNoMatch(durationMs: Long) =
        ((recognize(Outcome.Success(LocalRecognition.NoMatch), durationMs) as Outcome.Success).value).retryMs

    @Test
    fun noMatchRetriesOneSecondLaterUpToTwelveSecondsAndNotAbove() {
        // A no-match asks for a signature one second longer: 5000 becomes 6000 and 12000 becomes
        // 13000, but any duration above 12000 gives a retry size of 0.
        assertEquals(6000L, retryAfterNoMatch(5000))
        assertEquals(13000L, retryAfterNoMatch(12000))
        assertEquals(0L, retryAfterNoMatch(12001))
    }

    @Test
    fun aMatchIsMappedAndAClientErrorBecomesTheMappedError() {
        // assertSame proves that the match result is the success mapper's own object, not a copy.
        assertSame(matched, (recognize(Outcome.Success(LocalRecognition.Match(emptySet(), 0f, 0f, 0f)), 5000) as Outcome.Success).value)
        val cause = IllegalStateException()
        val error = recognize(Outcome.Error(RecognitionClientError(RecognitionClientErrorType.LOCAL_RECOGNITION_ERROR, cause)), 5000)
        assertEquals(Outcome.Error(RecognitionError(MatchError.UNAUTHORIZED, cause)), error)
    }
}
