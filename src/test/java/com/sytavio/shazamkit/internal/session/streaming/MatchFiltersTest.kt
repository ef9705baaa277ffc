/*
 * Checks the frequency skew and time range filters. They keep the matched items that fall inside
 * their catalog ranges, and when none remain they keep the first item with its media stripped.
 */
package com.sytavio.shazamkit.internal.session.streaming

import com.sytavio.shazamkit.internal.TimeProviderBasedOffsetTimestamp
import com.sytavio.shazamkit.internal.injector.session.streaming.frequencyskew.FrequencySkewedMatchFilterInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.timerange.TimeRangedMatchFilterInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import shazamkit.MatchResult.Match
import shazamkit.MatchedMediaItem
import shazamkit.MediaItem
import shazamkit.Signature

class MatchFiltersTest {

    private val stamp = TimeProviderBasedOffsetTimestamp({ 0L }, 5)
    private val signature = Signature(ByteArray(0), 3000, stamp)

    // Ranges as a catalog's JSON gives them.
    private fun ranges(vararg ranges: Pair<Double, Double>) = ranges.map { mapOf("start" to it.first, "endExclusive" to it.second) }

    /**
     * Range keys are added only when given, so an item can have no ranges at all, which both
     * filters treat as a pass.
     */
    private fun item(title: String, offset: Float? = null, skew: Float? = null, times: Any? = null, skews: Any? = null) =
        MatchedMediaItem(1f, skew, offset, stamp, MediaItem(listOfNotNull(
            "sh_title" to title,
            times?.let { "sh_timeRanges" to it },
            skews?.let { "sh_frequencySkewRanges" to it }
        ).toMap()))

    private fun match(vararg items: MatchedMediaItem) = Match(items.toList(), signature)

    /**
     * The expected result when every item is filtered out: a match with just that item and empty
     * media.
     */
    private fun stripped(item: MatchedMediaItem) = match(item.copy(mediaItem = MediaItem(emptyMap())))

    @Test
    fun frequencySkewFilterKeepsItemsInTheirRangesElseTheRemoverStripsTheFirst() {
        val filter = FrequencySkewedMatchFilterInjector.frequencySkewedMatchFilter()
        val inside = item("in", skew = 0.9f, skews = ranges(0.8 to 1.1))
        val noRanges = item("any", skew = 5f)
        val noSkew = item("none", skews = ranges(0.8 to 1.1))
        val atEnd = item("end", skew = 1.1f, skews = ranges(0.8 to 1.1))
        val outside = item("out", offset = 1500f, skew = 0.7f, skews = ranges(0.8 to 1.1, 2.0 to 3.0))

        // Order is kept. The skew 1.1 is dropped because endExclusive excludes it, 0.7 lies in
        // neither range, and items without ranges or without a skew pass.
        assertEquals(match(inside, noRanges, noSkew), filter(match(atEnd, inside, noRanges, outside, noSkew)))
        assertEquals(stripped(outside), filter(match(outside, atEnd)))
        val empty = match()
        // An empty match comes back as the same object, not a rebuilt one.
        assertSame(empty, filter(empty))
    }

    @Test
    fun timeRangeFilterChecksTheOffsetInMsAgainstRangesInSeconds() {
        val filter = TimeRangedMatchFilterInjector.timeRangedMatchFilter()
        val inside = item("in", offset = 2500f, times = ranges(2.0 to 3.0))
        // Offsets are in ms and ranges in seconds, so 10000 ms counts as 10 s, which is inside the
        // second range from 9.5 to 11.
        val inSecondRange = item("second", offset = 10000f, times = ranges(0.0 to 1.0, 9.5 to 11.0))
        val noRanges = item("any", offset = 99000f)
        val noOffset = item("none", times = ranges(2.0 to 3.0))
        val atEnd = item("end", offset = 3000f, skew = 1f, times = ranges(2.0 to 3.0))
        val before = item("before", offset = 1999f, times = ranges(2.0 to 3.0))

        assertEquals(
            match(inside, inSecondRange, noRanges, noOffset),
            filter(match(atEnd, inside, inSecondRange, before, noRanges, noOffset))
        )
        // With nothing left, the first item given, atEnd, is the one stripped; its skew plays no
        // part in this filter.
        assertEquals(stripped(atEnd), filter(match(atEnd, before)))
    }
}
