package com.sytavio.shazamkit.internal.session.streaming.timerange;

import com.sytavio.shazamkit.internal.extensions.SemiClosedFloatRangeExtensionsKt;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import shazamkit.MatchResult.Match;
import shazamkit.MatchedMediaItem;
import shazamkit.SemiClosedFloatRange;

/**
 * Keeps the matches whose offset lies in one of their time ranges. If none remain, the remover
 * keeps the first item with its media stripped.
 */
public final class TimeRangedMatchFilter implements Function1 {
    private static final double MILLIS_IN_A_SECOND = 1000.0;

    private final Function1 removeMatchedMediaItems;

    public TimeRangedMatchFilter(Function1 removeMatchedMediaItems) {
        removeMatchedMediaItems.getClass();
        this.removeMatchedMediaItems = removeMatchedMediaItems;
    }

    /**
     * A missing offset counts as allowed. The offset is in ms, the ranges in seconds.
     */
    private boolean hasAllowedOffset(MatchedMediaItem matchedMediaItem) {
        Float offset = matchedMediaItem.getOffset();
        if (offset == null) {
            return true;
        }
        for (SemiClosedFloatRange timeRange : matchedMediaItem.getTimeRanges()) {
            if (SemiClosedFloatRangeExtensionsKt.contains(timeRange, offset.doubleValue() / MILLIS_IN_A_SECOND)) {
                return true;
            }
        }
        return false;
    }

    public Match invoke(Match matchResult) {
        matchResult.getClass();
        // An empty result is returned as it is, because the remover needs a first item.
        if (matchResult.getMatchedMediaItems().isEmpty()) {
            return matchResult;
        }
        List<MatchedMediaItem> filteredMatches = new ArrayList<>();
        for (MatchedMediaItem it : matchResult.getMatchedMediaItems()) {
            // An item without ranges passes without an offset check.
            if (it.getTimeRanges().isEmpty() || hasAllowedOffset(it)) {
                filteredMatches.add(it);
            }
        }
        if (filteredMatches.isEmpty()) {
            return (Match) this.removeMatchedMediaItems.invoke(matchResult);
        }
        return new Match(filteredMatches, matchResult.getSignature());
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((Match) obj);
    }
}
