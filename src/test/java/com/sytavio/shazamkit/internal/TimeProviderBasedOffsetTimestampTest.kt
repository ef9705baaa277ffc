/*
 * Checks that the elapsed time is now minus the timestamp, and how add handles fractional
 * milliseconds.
 */
package com.sytavio.shazamkit.internal

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeProviderBasedOffsetTimestampTest {

    @Test
    fun timePassedIsNowMinusTheTimestampAndAddMovesItTruncating() {
        val timestamp = TimeProviderBasedOffsetTimestamp({ 10_000L }, 7_000)
        assertEquals(3_000, timestamp.timePassedSinceTimestampInMs)
        // 2000.9 truncates to 2000, which moves 7000 to 9000, so 10000 − 9000 = 1000; −0.5
        // truncates to 0 and changes nothing.
        assertEquals(1_000, timestamp.add(2_000.9).timePassedSinceTimestampInMs)
        assertEquals(3_000, timestamp.add(-0.5).timePassedSinceTimestampInMs)
    }
}
