/*
 * Checks the ring buffer's publish and read order, how a reader seeks and catches up, and that a
 * streaming session copies incoming audio into a ring of chunks.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion

import com.sytavio.shazamkit.internal.injector.session.streaming.ingestion.ArrayCopyUtilInjector
import com.sytavio.shazamkit.internal.session.streaming.recognition.StreamingSessionMatcher
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import shazamkit.ShazamCatalog
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class RingBufferTest {

    private val buffer = RingBuffer({ IntArray(1) }, 4).apply { start() }
    private val reader = RingBufferReader(buffer)

    /**
     * Each write claims the next sequence, fills that slot, then publishes it so readers can see
     * it.
     */
    private fun write(vararg values: Int) = values.forEach {
        val sequence = buffer.next()
        buffer[sequence][0] = it
        buffer.publish()
    }

    private fun read(count: Int) = List(count) { reader.read()[0] }

    @Test
    fun readsFollowTheWritesAcrossAWrap() {
        write(1, 2)
        // Before the ring has filled, seekOldest(1) still starts at the first value written.
        reader.seekOldest(1)
        assertEquals(listOf(1, 2), read(2))
        write(3, 4, 5, 6)
        // After six writes the four slots hold 3 to 6, so seekOldest(0) starts at 3, seekOldest(1)
        // starts one past it, and seekBackFromLatest(2) starts two before the end.
        reader.seekOldest(0)
        assertEquals(listOf(3, 4, 5, 6), read(4))
        reader.seekOldest(1)
        assertEquals(listOf(4, 5, 6), read(3))
        reader.seekBackFromLatest(2)
        assertEquals(listOf(5, 6), read(2))
        // Fallen behind by more than the size: on at the oldest slot still held.
        write(7, 8, 9, 10, 11, 12)
        // The reader stopped after 6, and six more writes overwrote 7 and 8, so it resumes at 9.
        assertEquals(listOf(9, 10, 11, 12), read(4))
        // Blocks until the next slot is published.
        val next = CompletableFuture.supplyAsync { reader.read()[0] }
        Thread.sleep(100)
        assertFalse(next.isDone)
        write(13)
        assertEquals(13, next.get(5, TimeUnit.SECONDS))
    }

    @Test
    fun matchStreamWritesTheMeaningfulBytesAndEmptyAudioWritesNothing() {
        // A ring of three chunks of four bytes each. The stubs that throw show that matchStream
        // does not call them.
        val chunks = RingBuffer({ AudioChunk(4) }, 3).apply { start() }
        var starts = 0
        val producer = object : SignatureProducer {
            override fun startProducingSignature(stopIfAlreadyRunning: Boolean) { starts++ }
            override fun stopProducingSignature() = Unit
            override fun resetSignature() = Unit
            override fun getAudioDurationMs() = 0L
            override fun getSignature() = error("not used")
        }
        val matcher = object : StreamingSessionMatcher {
            override suspend fun collectMatch() = error("not used")
        }
        val session = MatcherBasedStreamingSession(
            ShazamCatalog { "token" }, chunks, ArrayCopyUtilInjector.arrayCopyUtil(), producer, matcher, { error("not used") }, { it }, { it }
        )

        // Zero meaningful bytes publish no chunk, so latest stays -1 and the producer is not
        // started.
        session.matchStream(ByteArray(0), 0, 5)
        assertEquals(-1L, chunks.latest)
        assertEquals(0, starts)

        session.matchStream(byteArrayOf(1, 2, 3, 4), 4, 7)
        session.matchStream(byteArrayOf(9, 8, 7, 6), 2, 8)
        val chunkReader = RingBufferReader(chunks)
        val first = chunkReader.read()
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), first.data)
        assertEquals(7L, first.timestampInMs)
        // Only the meaningful bytes are copied; the rest of the slot keeps what it held.
        val second = chunkReader.read()
        assertArrayEquals(byteArrayOf(9, 8, 0, 0), second.data)
        assertEquals(2, second.meaningfulLengthInBytes)
        assertEquals(8L, second.timestampInMs)
        // Each call that carries audio asks the producer to start, so two calls count two starts.
        assertEquals(2, starts)
    }
}
