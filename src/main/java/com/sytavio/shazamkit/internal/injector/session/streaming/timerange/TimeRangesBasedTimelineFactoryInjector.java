/*
 * Supplies the function that turns a match into a Timeline of MatchResult values; each call
 * returns a fresh TimelineFactory, and the INSTANCE singleton holds no state.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.timerange;

import com.sytavio.shazamkit.internal.session.streaming.timerange.Timeline;
import com.sytavio.shazamkit.internal.session.streaming.timerange.TimelineFactory;

import kotlin.jvm.functions.Function1;

import shazamkit.MatchResult;

public final class TimeRangesBasedTimelineFactoryInjector {
    
    public static final TimeRangesBasedTimelineFactoryInjector INSTANCE = new TimeRangesBasedTimelineFactoryInjector();

    private TimeRangesBasedTimelineFactoryInjector() {
    }

    public static Function1<MatchResult.Match, Timeline<MatchResult>> timeRangesBasedTimelineFactory() {
        return new TimelineFactory();
    }
}
