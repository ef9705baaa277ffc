/*
 * Builds audio signatures incrementally by pushing 16-bit PCM chunks into a native SigX engine
 * while tracking how much audio has been fed. append feeds SigX and grows a StateFlow of
 * accumulated duration, which generateSignatureWithAtLeastDurationMs waits on before reading the
 * signature. The timestamp of the first chunk is kept for the signature's offset until reset or
 * shutdown clears it. Instances come from create, which loads the native libraries before building
 * SigX.
 */
package com.sytavio.shazamkit.internal.session

import com.sytavio.shazamkit.internal.OffsetTimestamp
import com.sytavio.shazamkit.internal.TimeProvider
import com.sytavio.shazamkit.internal.TimeProviderBasedOffsetTimestamp
import com.sytavio.shazamkit.internal.injector.TimeProviderInjector
import com.sytavio.shazamkit.internal.injector.session.AudioDurationCalculatorInjector
import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import com.sytavio.shazamkit.internal.session.streaming.StreamingSignatureGenerator
import com.sytavio.sig.SampleRate
import com.sytavio.sig.SigOptions
import com.sytavio.sig.SigType
import com.sytavio.sigx.SigX
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import shazamkit.AudioConfig
import shazamkit.ErrorType
import shazamkit.Outcome
import shazamkit.ShazamKitException
import shazamkit.Signature

internal class SigxBasedSignatureGenerator(
    private val sigX: SigX,
    private val calculateAudioDurationFromByteLength: (Int) -> Long,
    private val timeProvider: TimeProvider
) : StreamingSignatureGenerator {

    /**
     * Running total of fed audio in milliseconds; as a StateFlow it lets suspended callers resume
     * once enough audio has arrived.
     */
    private val audioDurationFlow: MutableStateFlow<Long> = MutableStateFlow(0)
    private var firstFlowedChunkTimestamp: Long = 0
    private var isShutdown: Boolean = false

    /**
     * A new offset object is built on each read, so it reflects whatever first timestamp is set at
     * that moment.
     */
    private val offsetTimestamp: OffsetTimestamp
        get() = TimeProviderBasedOffsetTimestamp(
            timeProvider,
            firstFlowedChunkTimestamp
        )

    @Synchronized
    override fun append(
        bytes: ByteArray,
        byteCount: Int,
        firstFlowedChunkTimestamp: Long
    ) {
        // Only the first chunk sets the start time; if a zero timestamp is passed, the field stays
        // unset and a later chunk sets it.
        if (this.firstFlowedChunkTimestamp == 0L) {
            this.firstFlowedChunkTimestamp = firstFlowedChunkTimestamp
        }
        // Two bytes per 16-bit sample, so 4096 bytes are passed as 2048 samples.
        @Suppress("MagicNumber")
        sigX.flow(bytes, byteCount / 2)
        val duration = calculateAudioDurationFromByteLength(byteCount)
        audioDurationFlow.value = audioDurationFlow.value + duration
    }

    fun finalize() {
        sigX.close()
    }

    @Synchronized
    override fun generateSignature(): Signature {
        return try {
            // requireNonNull turns a missing signature into an exception, which falls into the
            // empty fallback below.
            Signature(
                Objects.requireNonNull(
                    sigX.signature
                ),
                (sigX.sampleSeconds * 1000).toLong(),
                offsetTimestamp
            )
        } catch (exc: Exception) {
            ShazamKitLogger.lazyLog {
                "Signature generation error $exc"
            }
            // The fallback has no bytes and zero duration but still carries the current offset.
            Signature(
                ByteArray(0),
                0,
                offsetTimestamp
            )
        }
    }

    override suspend fun generateSignatureWithAtLeastDurationMs(
        durationMs: Long
    ): Signature {
        // This suspends until the total is strictly greater than the request, so asking for 3000
        // needs more than 3000 ms; with no further appends it never resumes.
        audioDurationFlow.first { it > durationMs }
        return generateSignature()
    }

    override fun getAudioDurationMs(): Long = audioDurationFlow.value

    @Synchronized
    internal fun reset() {

        try {
            sigX.reset()
            isShutdown = false
        } catch (exc: Exception) {
            // The counters below are cleared even when the native reset fails.
            ShazamKitLogger.lazyLog {
                "Unable to reset ShazamKit Core component."
            }
        }
        this.firstFlowedChunkTimestamp = 0
        audioDurationFlow.value = 0L
    }

    @Synchronized
    internal fun shutdown() {
        isShutdown = true
        this.firstFlowedChunkTimestamp = 0
        audioDurationFlow.value = 0L
    }

    companion object {
        const val ENCODING_PCM_16BIT_BYTE_ALLOCATION = 2

        /**
         * Runs on the Default dispatcher so library loading and SigX construction stay off the
         * caller's thread.
         */
        internal suspend fun create(audioSampleRateInHz: AudioConfig): Outcome<SigxBasedSignatureGenerator, ShazamKitException> = withContext(Dispatchers.Default) {
            // Failure to build SigX or load its native libraries becomes an Outcome.Error, not a
            // thrown exception.
            val sigXResult = runCatching {
                prepareSigX(audioSampleRateInHz)
            }
            return@withContext if (sigXResult.isFailure) {
                val error = ShazamKitException(
                    errorType = ErrorType.ERROR_LOADING_SHAZAM_CORE,
                    cause = sigXResult.exceptionOrNull()
                )
                Outcome.Error(error)
            } else {
                val sigX = sigXResult.getOrThrow()
                // The duration calculator uses the same audio config as SigX, so byte counts map
                // to that sample rate.
                val calculateAudioDurationFromByteLength =
                    AudioDurationCalculatorInjector.audioDurationCalculator(audioSampleRateInHz)
                val timeProvider = TimeProviderInjector.timeProvider()
                val generator = SigxBasedSignatureGenerator(
                    sigX = sigX,
                    calculateAudioDurationFromByteLength = calculateAudioDurationFromByteLength,
                    timeProvider = timeProvider
                )
                Outcome.Success(generator)
            }
        }

        private fun prepareSigX(audioSampleRateInHz: AudioConfig): SigX {
            // Libraries are loaded in array order, only when SigX does not already report them as
            // loaded.
            if (!SigX.isLoaded()) {
                val libsToLoad: Array<String> = SigX.libToLoad
                for (libName in libsToLoad) {
                    System.loadLibrary(libName)
                }
            }
            val sigXImpl = SigX(
                SigType.PROGRESSIVE,
                SampleRate.fromInt(audioSampleRateInHz.sampleRate),
                SigOptions.NORMAL
            )
            return sigXImpl
        }
    }
}
