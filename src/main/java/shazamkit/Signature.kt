package shazamkit

import com.sytavio.shazamkit.internal.OffsetTimestamp

/**
 * Signature bytes of [durationMs] of audio that started at [offsetTimestamp].
 */
class Signature(
    val bytes: ByteArray,
    val durationMs: Long,
    @JvmField val offsetTimestamp: OffsetTimestamp
)
