package com.sytavio.shazamkit.internal.session.streaming.ingestion

/**
 * Reads the published slots of one [RingBuffer] in order. Not shared between threads.
 */
class RingBufferReader<T>(private val ringBuffer: RingBuffer<T>) {

    // Sequence of the next slot to read.
    private var sequence: Long = 0

    /**
     * Moves to the oldest slot that is still held after margin more slots are written, so the
     * writer does not overwrite it right away. Before the buffer wraps, that is the first slot.
     */
    fun seekOldest(margin: Int) {
        sequence = maxOf(0L, ringBuffer.latest + 1 - ringBuffer.size + margin)
    }

    /** Moves back count slots from the latest published one: 1 reads the latest slot next. */
    fun seekBackFromLatest(count: Long) {
        sequence = maxOf(0L, ringBuffer.latest + 1 - count)
    }

    /**
     * Blocks until the next slot is published and returns it. A reader that fell behind by more
     * than the buffer's size skips to the oldest slot still held.
     */
    @Throws(InterruptedException::class)
    fun read(): T {
        val latest = ringBuffer.awaitPublished(sequence)
        sequence = maxOf(sequence, latest + 1 - ringBuffer.size)
        return ringBuffer[sequence++]
    }
}
