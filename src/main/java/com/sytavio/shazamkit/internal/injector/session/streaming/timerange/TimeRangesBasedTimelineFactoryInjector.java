package com.sytavio.shazamkit.internal.injector.session.streaming.timerange;

import com.sytavio.shazamkit.internal.session.streaming.timerange.TimelineFactory;

import h5.Function1;

public final class TimeRangesBasedTimelineFactoryInjector {
    
    public static final TimeRangesBasedTimelineFactoryInjector INSTANCE = new TimeRangesBasedTimelineFactoryInjector();

    private TimeRangesBasedTimelineFactoryInjector() {
    }

    /**
     * Returns a new TimelineFactory on every call; nothing is cached here.
     */
    public final Function1 timeRangesBasedTimelineFactory() {
        return new TimelineFactory();
    }
}
