/*
 * Narrows a match to the matched items whose frequency skew is acceptable. An item is kept if it
 * has no skew ranges, has no skew value, or has a skew that falls inside any of its ranges. The
 * kept items form a new Match with the original signature. If every item is rejected, the whole
 * match goes to the injected remover function instead. For example, a skew of 0.02 against a
 * single range that contains 0.02 keeps the item.
 */
package com.sytavio.shazamkit.internal.session.streaming.frequencyskew;

import com.sytavio.shazamkit.internal.extensions.SemiClosedFloatRangeExtensionsKt;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import shazamkit.MatchResult.Match;
import shazamkit.MatchedMediaItem;
import shazamkit.SemiClosedFloatRange;

public final class FrequencySkewedMatchFilter implements Function1 {
    private final Function1 removeMatchedMediaItems;

    public FrequencySkewedMatchFilter(Function1 removeMatchedMediaItems) {
        removeMatchedMediaItems.getClass();
        this.removeMatchedMediaItems = removeMatchedMediaItems;
    }

    /**
     * A missing skew passes, an empty range list fails, and otherwise the first range that
     * contains the skew decides the result.
     */
    private final boolean hasAllowedFrequencySkew(MatchedMediaItem matchedMediaItem) {
        Float f = matchedMediaItem.getFrequencySkew();
        if (f == null) {
            return true;
        }
        Float frequencySkew = f;
        List<SemiClosedFloatRange> frequencySkewRanges = matchedMediaItem.getFrequencySkewRanges();
        if (frequencySkewRanges != null && frequencySkewRanges.isEmpty()) {
            return false;
        }
        Iterator<SemiClosedFloatRange> it = frequencySkewRanges.iterator();
        while (it.hasNext()) {
            if (SemiClosedFloatRangeExtensionsKt.contains(it.next(), frequencySkew.floatValue())) {
                return true;
            }
        }
        return false;
    }

    public Match invoke(Match matchResult) {
        matchResult.getClass();
        // A match with no items is returned as the same object, so the remover is never asked to
        // handle an empty list.
        if (matchResult.getMatchedMediaItems().isEmpty()) {
            return matchResult;
        }
        List<MatchedMediaItem> perfectlyMatchedMediaItems = matchResult.getMatchedMediaItems();
        List filteredMatches = new ArrayList();
        for (Object element : perfectlyMatchedMediaItems) {
            MatchedMediaItem it = (MatchedMediaItem) element;
            // The empty-ranges test runs first, so items without ranges are kept without checking
            // their skew.
            if (it.getFrequencySkewRanges().isEmpty() || hasAllowedFrequencySkew(it)) {
                filteredMatches.add(element);
            }
        }
        // When nothing survives, the result comes wholly from removeMatchedMediaItems, not from a
        // Match built here.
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
