/*
 * Builds a match filter by wrapping a TimeRangedMatchFilter around the remover from
 * MatchedMediaItemRemoverInjector; each call to timeRangedMatchFilter creates a new filter and a
 * new remover, and INSTANCE holds no state.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.timerange;

import com.sytavio.shazamkit.internal.injector.session.streaming.MatchedMediaItemRemoverInjector;
import com.sytavio.shazamkit.internal.session.streaming.timerange.TimeRangedMatchFilter;

import kotlin.jvm.functions.Function1;

import shazamkit.MatchResult.Match;

public final class TimeRangedMatchFilterInjector {
    
    public static final TimeRangedMatchFilterInjector INSTANCE = new TimeRangedMatchFilterInjector();

    private TimeRangedMatchFilterInjector() {
    }

    public static Function1<Match, Match> timeRangedMatchFilter() {
        return new TimeRangedMatchFilter(MatchedMediaItemRemoverInjector.INSTANCE.matchedMediaItemRemover());
    }
}
