package com.sytavio.shazamkit.internal.session.streaming.timerange

import com.sytavio.shazamkit.internal.session.streaming.MatchedMediaItemRemover
import shazamkit.MatchResult
import shazamkit.MatchResult.Match

/**
 * Builds the timeline of a match from the time ranges of its matched items.
 */
class TimelineFactory : (Match) -> Timeline<MatchResult> {

    private val removeMatchedMediaItems = MatchedMediaItemRemover()

    override fun invoke(match: Match): Timeline<MatchResult> = TimeRangesBasedTimeline(
        match,
        TimelineEvents(match),
        // When no item is valid at the event, the remover keeps the first item with its media
        // stripped, as the filters do.
        { validMatch, timestampMillis ->
            val updated = validMatch ?: removeMatchedMediaItems.invoke(match)
            updated.copy(matchedMediaItems = updated.matchedMediaItems.map { it.copy(offset = timestampMillis.toFloat()) })
        },
        { matchWithOffset, delayMs ->
            matchWithOffset.copy(
                matchedMediaItems = matchWithOffset.matchedMediaItems.map {
                    it.copy(audioStartTimestamp = it.audioStartTimestamp.add(delayMs))
                }
            )
        }
    )
}
