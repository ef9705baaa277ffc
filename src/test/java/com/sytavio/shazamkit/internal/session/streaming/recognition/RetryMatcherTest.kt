/*
 * Checks how one progressive recognition retries with longer signatures, how errors and
 * intermissions end it, and how the session matcher waits out intermissions before starting again.
 * Stubs record each requested signature duration and tag id, and hand back queued answers in
 * order.
 */
package com.sytavio.shazamkit.internal.session.streaming.recognition

import com.sytavio.shazamkit.internal.TimeProviderBasedOffsetTimestamp
import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.catalog.shazam.RandomBasedTagIdGenerator
import com.sytavio.shazamkit.internal.session.streaming.StreamingSignatureGenerator
import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureProducer
import com.sytavio.shazamkit.internal.session.streaming.recognition.ProgressiveRecognitionResult.FinalResult
import com.sytavio.shazamkit.internal.session.streaming.recognition.ProgressiveRecognitionResult.Intermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import shazamkit.MatchError
import shazamkit.MatchResult
import shazamkit.MediaItem
import shazamkit.ShazamCatalog
import shazamkit.ShazamKitMatchException
import shazamkit.Signature
import com.sytavio.shazamkit.internal.catalog.model.Match as CatalogMatch
import shazamkit.Outcome

private typealias Answer = Outcome<RecognitionResult, RecognitionError>

class RetryMatcherTest {

    private val stamp = TimeProviderBasedOffsetTimestamp({ 0L }, 5)
    private val requested = mutableListOf<Long>()
    private val tags = mutableSetOf<TagId>()
    private val answers = ArrayDeque<Answer>()

    // Records each duration asked for and returns a signature 100 ms longer, so requested shows
    // the retry sizes the matcher chose.
    private val generator = object : StreamingSignatureGenerator {
        override fun append(bufferData: ByteArray, meaningfulBufferLengthInBytes: Int, bufferTimestampInMs: Long) = Unit
        override fun generateSignature() = error("not used")
        override fun getAudioDurationMs() = 0L
        override suspend fun generateSignatureWithAtLeastDurationMs(durationMs: Long): Signature {
            requested += durationMs
            return Signature(ByteArray(0), durationMs + 100, stamp)
        }
    }

    // Records the tag id of every call and answers from the queue; removeFirst throws if the
    // matcher asks more times than answers were queued.
    private val useCase = object : RecognitionUseCase {
        override suspend fun recognize(signature: Signature, tagId: TagId): Answer {
            tags += tagId
            return answers.removeFirst()
        }
    }

    // The catalog's minimum and maximum: 3000 and 12000 ms.
    private val matcher = ShazamServiceBasedRetryMatcher(
        generator, useCase,
        { result, signature -> if (result.matches.isEmpty()) MatchResult.NoMatch(signature) else MatchResult.Match(emptyList(), signature) },
        { ShazamKitMatchException(it.matchError, it.cause) },
        RandomBasedTagIdGenerator, ShazamCatalog { "token" }
    )

    // A result with one match, which the result mapper above turns into MatchResult.Match.
    private val found = Outcome.Success(RecognitionResult(listOf(CatalogMatch(audioStartTimestamp = stamp, mediaItem = MediaItem(emptyMap())))))
    private fun nothing(retryMs: Long?) = Outcome.Success(RecognitionResult(emptyList(), retryMs))
    // recoverable is the flag that allows one more attempt at the catalog maximum.
    private fun failure(error: MatchError, recoverable: Boolean) = Outcome.Error(RecognitionError(error, null, recoverable))

    /** The result of one progressive recognition from [startMs] that uses up exactly [outcomes]. */
    private fun progressive(startMs: Long, vararg outcomes: Answer): ProgressiveRecognitionResult {
        // Clearing here lets each progressive call be checked on its own within one test.
        requested.clear()
        tags.clear()
        answers.addAll(outcomes)
        val result = runBlocking { matcher.progressiveResult(startMs) }
        // Every queued answer must be used, and all calls of one attempt must share a single tag
        // id.
        assertTrue(answers.isEmpty())
        assertEquals(1, tags.size)
        return result
    }

    // Fails with ClassCastException if the attempt ended in an intermission.
    private fun ProgressiveRecognitionResult.final() = (this as FinalResult).recognitionResult

    @Test
    fun noMatchWithAPositiveRetryIsRetriedAtThatSize() {
        // Each no-match's retry size becomes the next requested duration: 3000, then 6000, then
        // 9000, until the match ends the attempt.
        assertTrue(progressive(3000, nothing(6000), nothing(9000), found).final() is MatchResult.Match)
        assertEquals(listOf(3000L, 6000L, 9000L), requested)
        // A null or zero retry size ends the attempt as a final no-match.
        assertTrue(progressive(3000, nothing(6000), nothing(null)).final() is MatchResult.NoMatch)
        assertTrue(progressive(3000, nothing(0)).final() is MatchResult.NoMatch)
        // A retry size past the catalog maximum waits for the maximum only.
        progressive(3000, nothing(13000), nothing(0))
        assertEquals(listOf(3000L, 12000L), requested)
        // A match is final even with a retry size.
        progressive(3000, Outcome.Success(found.value.copy(retryMs = 6000)))
        // Only the first duration was requested, so the retry size on a match was ignored.
        assertEquals(listOf(3000L), requested)
    }

    @Test
    fun anIntermissionEndsTheAttemptWithItsLengthInMsAndRetrySize() {
        // An intermission of 2 seconds becomes 2000 ms, and its retry size of 4000 is kept for the
        // next attempt.
        assertEquals(Intermission(2000, 4000), progressive(3000, Outcome.Success(RecognitionResult(emptyList(), 4000, 2))))
        assertEquals(listOf(3000L), requested)
    }

    @Test
    fun aRecoverableErrorIsRetriedOnceAtTheCatalogMaximum() {
        // The first recoverable error retries at 12000; the second ends the attempt, and its
        // MatchError is kept through the exception mapper.
        val failed = progressive(3000, failure(MatchError.MATCH_ATTEMPT_FAILED, true), failure(MatchError.MATCH_ATTEMPT_FAILED, true))
        assertEquals(MatchError.MATCH_ATTEMPT_FAILED, (failed.final() as MatchResult.Error).exception.matchError)
        assertEquals(listOf(3000L, 12000L), requested)
        assertTrue(progressive(3000, failure(MatchError.MATCH_ATTEMPT_FAILED, true), found).final() is MatchResult.Match)
        // Already at the maximum, or not recoverable: final at once.
        assertTrue(progressive(12000, failure(MatchError.MATCH_ATTEMPT_FAILED, true)).final() is MatchResult.Error)
        val unauthorized = progressive(3000, failure(MatchError.UNAUTHORIZED, false)).final()
        assertEquals(MatchError.UNAUTHORIZED, (unauthorized as MatchResult.Error).exception.matchError)
    }

    @Test
    fun theSessionMatcherWaitsOutAnIntermissionThenResetsAndGoesOn() = runBlocking {
        val began = System.nanoTime()
        val sizes = mutableListOf<Long>()
        val resets = mutableListOf<Long>()
        // Two intermissions then a final no-match: first 300 ms with retry size 5000, then 100 ms
        // with no retry size.
        val results = ArrayDeque(listOf(Intermission(300, 5000), Intermission(100, null), FinalResult(MatchResult.NoMatch(Signature(ByteArray(0), 1, stamp)))))
        val retryMatcher = object : RetryMatcher {
            override suspend fun progressiveResult(startingRecognitionSignatureSizeInMs: Long) =
                results.removeFirst().also { sizes += startingRecognitionSignatureSizeInMs }
        }
        val producer = object : SignatureProducer {
            override fun startProducingSignature(stopIfAlreadyRunning: Boolean) = Unit
            override fun stopProducingSignature() = Unit
            // Logs the milliseconds since the test began at each reset, to check the waits.
            override fun resetSignature() { resets += (System.nanoTime() - began) / 1_000_000 }
            override fun getAudioDurationMs() = 0L
            override fun getSignature() = error("not used")
        }
        // Runs on Dispatchers.Default with real delays, so the test takes at least 400 ms.
        val result = IntermissionAwareStreamingSessionMatcher(ShazamCatalog { "token" }, retryMatcher, producer, Dispatchers.Default).collectMatch()

        assertTrue(result is MatchResult.NoMatch)
        // The retry size given, else the catalog minimum again.
        assertEquals(listOf(3000L, 5000L, 3000L), sizes)
        // Each intermission resets the signature once, after its wait. The waits add up, so the
        // second reset comes at least 300 + 100 = 400 ms in.
        assertEquals(2, resets.size)
        assertTrue("$resets", resets[0] >= 300 && resets[1] >= 400)
    }
}
