/*
 * Checks that a timeline built from a match emits a result at each later range boundary, after
 * waiting until that moment, holding only the items in range at that moment.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import com.sytavio.shazamkit.internal.TimeProviderBasedOffsetTimestamp
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import shazamkit.MatchResult.Match
import shazamkit.MatchedMediaItem
import shazamkit.MediaItem
import shazamkit.SemiClosedFloatRange
import shazamkit.Signature

class TimeRangesBasedTimelineTest {

    private fun stamp(ms: Long) = TimeProviderBasedOffsetTimestamp({ 0L }, ms)

    /**
     * Every item has skews of 1, a timestamp at 10000 ms, and its ranges already given as
     * SemiClosedFloatRange values.
     */
    private fun item(title: String, offset: Float?, vararg seconds: Pair<Float, Float>) = MatchedMediaItem(
        1f, 1f, offset, stamp(10_000),
        MediaItem(mapOf("sh_title" to title, "sh_timeRanges" to seconds.map { SemiClosedFloatRange(it.first, it.second) }))
    )

    private val signature = Signature(ByteArray(0), 3000, stamp(10_000))

    @Test
    fun resultsComeAtEachBoundaryAfterTheSignatureEndWithThatMomentsOffsetAndTimestamp() = runBlocking {
        // Matched at 1000 ms with 3 s of signature: the timeline starts at 4000 ms; boundaries 4250, 4500, 4625 follow.
        val a = item("A", 1000f, 0f to 4.25f, 4.5f to 4.625f)
        val b = item("B", 1000f, 4.25f to 4.5f)
        val began = System.nanoTime()
        // delayedResults is a flow; toList collects all of it, pairing each result with the ms
        // elapsed when it arrived.
        val results = TimelineFactory()(Match(listOf(a, b), signature)).delayedResults()
            .map { it to (System.nanoTime() - began) / 1_000_000 }
            .toList()

        // The expected result ms after the timeline start: the item alone, with its offset and
        // audio start timestamp both moved by ms.
        fun at(item: MatchedMediaItem, ms: Long) = Match(listOf(item.copy(offset = 1000f + ms, audioStartTimestamp = stamp(10_000 + ms))), signature)
        assertEquals(
            listOf(
                at(b, 250),
                at(a, 500),
                // In no range at 4625: the first item, its media removed.
                at(a.copy(mediaItem = MediaItem(emptyMap())), 625)
            ),
            results.map { it.first }
        )
        // Each result waits until its moment, counted from the timeline start.
        results.map { it.second }.zip(listOf(250L, 500L, 625L)).forEach { (waited, due) -> assertTrue("$waited", waited >= due) }
    }

    @Test
    fun aMatchWithoutOffsetHasNoTimeline() = runBlocking {
        // A null offset gives an empty flow, even though the item has a range covering the whole
        // signature.
        assertEquals(emptyList<Any>(), TimelineFactory()(Match(listOf(item("A", null, 0f to 9f)), signature)).delayedResults().toList())
    }
}
