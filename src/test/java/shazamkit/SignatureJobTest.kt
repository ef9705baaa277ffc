/*
 * Checks a signature generator fed PCM in one-second chunks: a waiter for at least 3 s of audio
 * completes only after the chunks arrive, and both its signature and a later generateSignature
 * equal the core SigX signature of the whole audio. A sample rate the core does not support gives
 * a core loading error instead of a generator.
 */
package shazamkit

import com.sytavio.sig.SampleRate
import com.sytavio.sig.SigOptions
import com.sytavio.sig.SigType
import com.sytavio.sigx.SigX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SignatureJobTest {

    @Test
    fun chunksAppendedAfterTheWaitStartsBecomeTheCoreSignatureOfTheAudio() = runBlocking {
        val generator = (ShazamKit.createSignatureGenerator(AudioConfig(16000)) as Outcome.Success).value
        val pcm = TestAudio.pcm(4.0, 1)
        // Started before any audio is appended, so it has to wait; the loop checks it is still
        // unfinished before each chunk.
        val waiting = async(Dispatchers.Default) { generator.generateSignatureWithAtLeastDurationMs(3000) }
        // The first chunk is stamped 5 s in the past, so the signature's offset timestamp must
        // report between 5 and 10 s elapsed.
        val start = System.currentTimeMillis() - 5000
        for (second in 0 until 4) {
            assertFalse(waiting.isCompleted)
            // Each second of audio sits in a larger buffer whose tail is not audio.
            val buffer = pcm.copyInto(ByteArray(40000), 0, second * 32000, second * 32000 + 32000)
            // Only the first 32000 bytes count: 16000 samples of 16-bit mono, one second.
            generator.append(buffer, 32000, if (second == 0) start else System.currentTimeMillis())
        }
        val awaited = withTimeout(5000) { waiting.await() }
        val signature = generator.generateSignature()

        val core = SigX(SigType.PROGRESSIVE, SampleRate.SR_16000, SigOptions.NORMAL)
        core.flow(pcm, pcm.size / 2)
        assertArrayEquals(core.signature, signature.bytes)
        assertArrayEquals(core.signature, awaited.bytes)
        assertEquals(4000, signature.durationMs)
        assertEquals(4000, generator.audioDurationMs)
        // The first chunk's timestamp counts, not the later ones'.
        assertTrue(signature.offsetTimestamp.timePassedSinceTimestampInMs in 5000..10000)
    }

    @Test
    fun aSampleRateTheCoreDoesNotSupportIsAnError() = runBlocking {
        val outcome = ShazamKit.createSignatureGenerator(AudioConfig(12345))
        assertEquals(ErrorType.ERROR_LOADING_SHAZAM_CORE, (outcome as Outcome.Error).error.errorType)
    }
}
