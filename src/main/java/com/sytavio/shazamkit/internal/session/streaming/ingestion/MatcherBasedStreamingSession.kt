/*
 * Runs a streaming recognition session. matchStream copies each pushed audio buffer into a slot of
 * a shared ring buffer and keeps the signature producer running; that producer reads the same
 * buffer through the RingBufferReader set up in create. recognitionResults loops over the matcher
 * and sends each result straight away, with matches passed through the time-range and
 * frequency-skew filters. For the latest match only, it also sends that match's delayed timeline
 * results. Empty-input errors travel on a separate shared flow that is merged into the same output
 * stream.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion

import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.extensions.FlowExtensionsKt.flattenMergeWith
import com.sytavio.shazamkit.internal.extensions.throwIfCancellationException
import com.sytavio.shazamkit.internal.injector.session.streaming.frequencyskew.FrequencySkewedMatchFilterInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.ingestion.ArrayCopyUtilInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.ingestion.SignatureProducerInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.recognition.RetryMatcherInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.recognition.StreamingSessionMatcherInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.timerange.TimeRangedMatchFilterInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.timerange.TimeRangesBasedTimelineFactoryInjector
import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import com.sytavio.shazamkit.internal.session.SigxBasedSignatureGenerator
import com.sytavio.shazamkit.internal.session.streaming.recognition.StreamingSessionMatcher
import com.sytavio.shazamkit.internal.session.streaming.timerange.Timeline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow

import shazamkit.AudioConfig
import shazamkit.Catalog
import shazamkit.ErrorType
import shazamkit.MatchError
import shazamkit.MatchResult
import shazamkit.MatchResult.Match
import shazamkit.Outcome
import shazamkit.ShazamKitException
import shazamkit.ShazamKitMatchException
import shazamkit.StreamingSession

/**
 * The ring buffer is written by matchStream and read by the signature producer. The matcher,
 * timeline factory and both filters are only used inside recognitionResults.
 */
internal class MatcherBasedStreamingSession(
    val catalog: Catalog,
    private val ringBuffer: RingBuffer<AudioChunk>,
    private val arrayCopyUtil: ArrayCopyUtil,
    private val signatureProducer: SignatureProducer,
    private val streamingSessionMatcher: StreamingSessionMatcher,
    internal val timelineFactory: (Match) -> Timeline<MatchResult>,
    private val filterTimeRangedMatch: (Match) -> Match,
    private val filterFrequencySkewedMatch: (Match) -> MatchResult
) : StreamingSession {

    /**
     * With one extra slot and DROP_LATEST, tryEmit never suspends. A new error is dropped while an
     * earlier one is still waiting for a slow collector. With no collector, nothing is buffered
     * and the error is lost.
     */
    private val inputErrorsFlow = MutableSharedFlow<MatchResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /**
     * Stops the signature production that matchStream keeps starting.
     */
    fun finalize() {
        signatureProducer.stopProducingSignature()
    }

    /**
     * Only the first meaningfulLength bytes of audio are copied. They must fit the slot, which
     * holds audioRecordReadBufferSize bytes when the slot comes from create.
     */
    override fun matchStream(audio: ByteArray, meaningfulLength: Int, timestamp: Long) {
        // Only a zero-size array counts as empty. A non-empty array with meaningfulLength 0 still
        // claims and publishes a slot.
        if (audio.isEmpty()) {
            inputErrorsFlow.tryEmit(
                MatchResult.Error(
                    ShazamKitMatchException(MatchError.PROVIDED_EMPTY_AUDIO_DATA, null),
                    null
                )
            )
            return
        }
        // Claims a slot. Every path below must reach publish for this slot.
        val index = ringBuffer.next()

        try {
            val chunk = ringBuffer[index]
            arrayCopyUtil.arrayCopy(
                audio,
                0,
                chunk.data,
                0,
                meaningfulLength
            )
            chunk.meaningfulLengthInBytes = meaningfulLength
            chunk.timestampInMs = timestamp
        } catch (e: InterruptedException) {
            // Restores the interrupted status so the caller can still see it.
            Thread.currentThread().interrupt()
        } finally {
            // Runs in finally so the slot claimed by next() is published even when the copy
            // throws.
            ringBuffer.publish()
        }

        // Passing false leaves a producer that is already running untouched, so a steady stream of
        // chunks does not restart it.
        signatureProducer.startProducingSignature(stopIfAlreadyRunning = false)
    }

    override fun recognitionResults(): Flow<MatchResult> {
        // Each call returns a fresh cold flow, and each collection gets its own job holder and
        // matcher loop.
        var job: Job? = null
        val progressiveResultsFlow = channelFlow {
            while (true) {
                // The loop never ends by itself, so yield gives cancellation and other coroutines
                // a chance to run between matches.
                yield()
                val matchResult = streamingSessionMatcher.collectMatch()

                // Only the delayed results of the latest match are forwarded
                job?.cancel()
                // The job is launched in the channelFlow scope, so delayed results share the
                // output channel and stop when collection stops. A non-match result still cancels
                // the previous match's timeline.
                job = launch {
                    if (matchResult is Match) {
                        timelineFactory(matchResult)
                            .delayedResults()
                            .collect {
                                ShazamKitLogger.lazyLog { "Delayed MatchResult" }
                                send(it)
                            }
                    }
                }

                // A match is first reduced by the time-range filter. The frequency-skew filter can
                // then turn it into a different MatchResult. Non-match results pass through
                // unchanged.
                send(
                    if (matchResult is Match) {
                        filterTimeRangedMatch(matchResult)
                            .let(filterFrequencySkewedMatch)
                    } else {
                        matchResult
                    }
                )

                // Runs after each result has been sent, so the next collectMatch does not build on
                // the signature that produced this result.
                signatureProducer.resetSignature()
            }
        }

        // Lets callers observe input errors and recognition results on one stream.
        return flattenMergeWith(
            inputErrorsFlow,
            progressiveResultsFlow
        )
    }

    companion object {
        /**
         * Two bytes per sample, as in 16-bit PCM.
         */
        private const val BYTES_PER_SAMPLE = 2
        private const val RING_BUFFER_LENGTH_IN_SECONDS = 3

        /**
         * Byte size of the whole ring buffer. For example, at 48000 Hz: 48000 * 3 * 2 = 288000
         * bytes.
         */
        private fun calculateTotalRingBufferSize(
            sampleRate: Int,
            lengthInSeconds: Int
        ) = sampleRate * lengthInSeconds * BYTES_PER_SAMPLE

        /**
         * Only OutOfMemoryError gets its own type. Every other failure is reported as a core
         * loading error.
         */
        private fun Throwable.mapToErrorType(): ErrorType {
            return when {
                this is OutOfMemoryError -> ErrorType.OUT_OF_MEMORY
                else -> ErrorType.ERROR_LOADING_SHAZAM_CORE
            }
        }

        /**
         * Builds the signature generator first and returns its error unchanged if that fails. Then
         * it allocates and starts the ring buffer, and builds the producer and matcher around the
         * shared generator and catalog.
         */
        internal suspend fun create(
            catalog: Catalog,
            config: AudioConfig,
            audioRecordReadBufferSize: Int
        ): Outcome<StreamingSession, ShazamKitException> {
            return when (
                val signatureGeneratorResult =
                    SigxBasedSignatureGenerator.create(config)
            ) {
                is Outcome.Error -> signatureGeneratorResult

                is Outcome.Success -> {
                    // The slot count is this size divided by audioRecordReadBufferSize using
                    // integer division. For example, 288000 / 3840 gives 75 slots, and any
                    // remainder is dropped.
                    val totalRingBufferSize = calculateTotalRingBufferSize(
                        config.sampleRate,
                        RING_BUFFER_LENGTH_IN_SECONDS
                    )

                    val ringBufferResult = runCatching {
                        // Allocation runs on the IO dispatcher inside runCatching. An
                        // OutOfMemoryError, or a division by a zero read size, becomes an
                        // Outcome.Error instead of a crash.
                        withContext(Dispatchers.IO) {
                            RingBuffer(
                                { AudioChunk(audioRecordReadBufferSize) },
                                totalRingBufferSize.div(audioRecordReadBufferSize)
                            )
                        }
                    }

                    // Cancellation is rethrown in onFailure so that it is not reported as a
                    // Outcome.Error.
                    ringBufferResult
                        .fold(
                            onSuccess = { ringBuffer ->
                                ringBuffer.start()
                                val signatureGenerator =
                                    signatureGeneratorResult.value
                                val signatureProducer =
                                    SignatureProducerInjector.INSTANCE.signatureProducer(
                                        signatureGenerator,
                                        RingBufferReader(ringBuffer),
                                        catalog
                                    )

                                if (catalog is LocalSearcher) {
                                    // A local catalog is prepared before the session is returned,
                                    // so matching can use it as soon as audio arrives.
                                    catalog.prepareForRecognition()
                                }

                                Outcome.Success(
                                    MatcherBasedStreamingSession(
                                        catalog = catalog,
                                        ringBuffer = ringBuffer,
                                        arrayCopyUtil = ArrayCopyUtilInjector.arrayCopyUtil(),
                                        signatureProducer = signatureProducer,
                                        streamingSessionMatcher = StreamingSessionMatcherInjector.INSTANCE.streamingSessionMatcher(
                                            catalog,
                                            RetryMatcherInjector.INSTANCE.retryMatcher(
                                                signatureGenerator,
                                                catalog
                                            ),
                                            signatureProducer
                                        ),
                                        timelineFactory = TimeRangesBasedTimelineFactoryInjector.timeRangesBasedTimelineFactory(),
                                        filterTimeRangedMatch = TimeRangedMatchFilterInjector.timeRangedMatchFilter(),
                                        filterFrequencySkewedMatch =
                                        FrequencySkewedMatchFilterInjector.frequencySkewedMatchFilter()
                                    )
                                )
                            },
                            onFailure =
                            { throwable ->
                                throwable.throwIfCancellationException()
                                Outcome.Error(
                                    ShazamKitException(
                                        errorType = throwable.mapToErrorType(),
                                        cause = throwable
                                    )
                                )
                            }
                        )
                }
            }
        }
    }
}
