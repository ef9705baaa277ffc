package shazamkit

import kotlinx.coroutines.flow.Flow

interface StreamingSession {
    /** Feeds the first [meaningfulLength] bytes of [audio], recorded at [timestamp] ms. */
    fun matchStream(audio: ByteArray, meaningfulLength: Int, timestamp: Long)

    fun recognitionResults(): Flow<MatchResult>
}
