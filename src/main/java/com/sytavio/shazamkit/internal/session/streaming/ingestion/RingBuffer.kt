package com.sytavio.shazamkit.internal.session.streaming.ingestion

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A fixed number of slots, all made up front by factory and reused in turn by a single writer:
 * next() claims a slot, get() gives it to be filled, publish() makes it readable. Once every slot
 * is used, the oldest one is overwritten. Readers ([RingBufferReader]) wait for published slots.
 */
class RingBuffer<T>(factory: () -> T, internal val size: Int) {

    private val slots: List<T> = List(size) { factory() }

    private val lock = ReentrantLock()
    private val published = lock.newCondition()

    // Sequence of the last published slot; -1 while nothing is published.
    @Volatile
    internal var latest: Long = -1
        private set

    // Sequence of the slot claimed by next(); only the writer touches it.
    private var claimed: Long = -1

    /** Starts the buffer empty, with nothing claimed or published. */
    fun start() {
        lock.withLock {
            claimed = -1
            latest = -1
        }
    }

    /** Claims the slot after the latest published one and returns its sequence. */
    fun next(): Long {
        claimed = latest + 1
        return claimed
    }

    operator fun get(sequence: Long): T = slots[(sequence % size).toInt()]

    /** Makes the claimed slot readable and wakes the waiting readers. */
    fun publish() {
        lock.withLock {
            latest = claimed
            published.signalAll()
        }
    }

    /**
     * Blocks until the slot of the given sequence is published and returns the latest published
     * sequence. Throws InterruptedException when the waiting thread is interrupted.
     */
    @Throws(InterruptedException::class)
    internal fun awaitPublished(sequence: Long): Long {
        lock.withLock {
            while (latest < sequence) {
                published.await()
            }
            return latest
        }
    }
}
