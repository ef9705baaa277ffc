package com.sytavio.shazamkit.internal.session.streaming.timerange

import shazamkit.MatchResult.Match
import shazamkit.SemiClosedFloatRange

/**
 * The events of a match's timeline: the boundaries of its matched items' time ranges, in ms of
 * the reference audio. T is the result type of the timeline that reads them.
 */
class TimelineEvents<T>(private val match: Match) {

    // Every range start and end, sorted, each once.
    private val eventTimes: List<Double> = match.matchedMediaItems
        .flatMap { it.timeRanges }
        .flatMap { listOf(it.startMs, it.endExclusiveMs) }
        .distinct()
        .sorted()

    /** The first event strictly after the given time, or null when there is none. */
    fun findNextEventTime(timeMs: Double): Double? = eventTimes.firstOrNull { it > timeMs }

    /** The match of the items that one of their time ranges holds at the given time, or null. */
    fun findMatchedMediaItemsValidAt(timeMs: Double): Match? =
        match.matchedMediaItems
            .filter { item -> item.timeRanges.any { timeMs >= it.startMs && timeMs < it.endExclusiveMs } }
            .takeIf { it.isNotEmpty() }
            ?.let { Match(it, match.signature) }

    private val SemiClosedFloatRange.startMs: Double get() = start.toDouble() * MILLIS_IN_A_SECOND
    private val SemiClosedFloatRange.endExclusiveMs: Double get() = endExclusive.toDouble() * MILLIS_IN_A_SECOND

    private companion object {
        const val MILLIS_IN_A_SECOND = 1000.0
    }
}
