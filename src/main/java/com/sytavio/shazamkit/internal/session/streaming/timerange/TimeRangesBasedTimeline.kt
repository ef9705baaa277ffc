package com.sytavio.shazamkit.internal.session.streaming.timerange

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import shazamkit.MatchResult.Match as MatchResult

class TimeRangesBasedTimeline<T>(
    private val matchResult: MatchResult,
    private val timelineEvents: TimelineEvents<T?>,
    /**
     * Updates the match to the given timestamp.
     */
    private val updateMatchOffset: (MatchResult?, timestampMillis: Double) -> MatchResult,
    /**
     * Delays the match result's audio start timestamp by the time waited before the event.
     */
    private val delayMatchAudioStartTimestamp: (MatchResult, delayMs: Double) -> T?
) : Timeline<T> {

    // The offset at which this timeline was created: the offset of the first matched item,
    // or null when the match result has none.
    private val creationOffset: Double? = matchResult.matchedMediaItems.firstOrNull()?.offset?.toDouble()

    // Duration of the signature that produced the match.
    private val sigDurationInMs = matchResult.signature.durationMs.toLong()

    override fun delayedResults(): Flow<T?> {
        // Without a first matched item there is no anchor, so nothing is emitted.
        if (creationOffset == null) {
            return emptyFlow()
        }
        return flow<T?> {
            // The timeline starts where the first detection's signature ends, for example offset
            // 1000 plus signature 3000 gives 4000.
            val timelineStartOffset: Double = creationOffset + sigDurationInMs // The end time of the initial detection
            if (!currentCoroutineContext().isActive) return@flow

            var timelineEventOffset: Double = timelineEvents.findNextEventTime(timelineStartOffset) ?: return@flow

            var timeUntilNextEvent: Double = timelineEventOffset - timelineStartOffset
            // The fraction is truncated by toLong, and a zero or negative gap resumes without
            // waiting.
            delay(timeUntilNextEvent.toLong())
            while (true) {
                val matchedResults: MatchResult? =
                    timelineEvents.findMatchedMediaItemsValidAt(timelineEventOffset)
                // Subtracting the signature duration undoes the shift made when the timeline start
                // was computed.
                val matchWithOffset: MatchResult = updateMatchOffset(
                    matchedResults, timelineEventOffset - sigDurationInMs
                )
                emit(
                    delayMatchAudioStartTimestamp(
                        matchWithOffset, timelineEventOffset - timelineStartOffset
                    )
                )
                if (!currentCoroutineContext().isActive) return@flow

                // Wait for the next event relative to the one just emitted.
                val previousEventOffset = timelineEventOffset
                // A null next event ends the flow.
                timelineEventOffset = timelineEvents.findNextEventTime(previousEventOffset) ?: return@flow
                // Each gap is measured from the previous event rather than from the timeline
                // start, so the waits add up to the event's position.
                timeUntilNextEvent = timelineEventOffset - previousEventOffset
                delay(timeUntilNextEvent.toLong())
            }

        }
    }
}
