package com.sytavio.shazamkit.internal.session.streaming.frequencyskew;

import com.sytavio.shazamkit.internal.extensions.SemiClosedFloatRangeExtensionsKt;

import h5.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import u3.e_2;
import u3.i_2;

/**
 * Keeps the matches whose frequency skew lies in one of their allowed ranges. If none remain, the
 * remover keeps the first item with its media stripped.
 */
public final class FrequencySkewedMatchFilter implements Function1 {
    private final Function1 removeMatchedMediaItems;

    public FrequencySkewedMatchFilter(Function1 removeMatchedMediaItems) {
        removeMatchedMediaItems.getClass();
        this.removeMatchedMediaItems = removeMatchedMediaItems;
    }

    /**
     * A missing skew counts as allowed.
     */
    private final boolean hasAllowedFrequencySkew(u3.l_2 matchedMediaItem) {
        Float f = matchedMediaItem.b;
        if (f == null) {
            return true;
        }
        Float frequencySkew = f;
        List<e_2> frequencySkewRanges = matchedMediaItem.getFrequencySkewRanges();
        // A non-null empty range list rejects the item. invoke never reaches this, because it
        // accepts empty lists first.
        if (frequencySkewRanges != null && frequencySkewRanges.isEmpty()) {
            return false;
        }
        Iterator<e_2> it = frequencySkewRanges.iterator();
        while (it.hasNext()) {
            if (SemiClosedFloatRangeExtensionsKt.contains(it.next(), frequencySkew.floatValue())) {
                return true;
            }
        }
        return false;
    }

    public i_2 invoke(i_2 matchResult) {
        matchResult.getClass();
        // An empty result is returned as it is, because the remover needs a first item.
        if (matchResult.a.isEmpty()) {
            return matchResult;
        }
        List<u3.l_2> perfectlyMatchedMediaItems = matchResult.a;
        List filteredMatches = new ArrayList();
        for (Object element : perfectlyMatchedMediaItems) {
            u3.l_2 it = (u3.l_2) element;
            // An item without ranges passes without a skew check.
            if (it.getFrequencySkewRanges().isEmpty() || hasAllowedFrequencySkew(it)) {
                filteredMatches.add(element);
            }
        }
        if (filteredMatches.isEmpty()) {
            return (i_2) this.removeMatchedMediaItems.invoke(matchResult);
        }
        return new i_2(filteredMatches, matchResult.b);
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((i_2) obj);
    }
}
