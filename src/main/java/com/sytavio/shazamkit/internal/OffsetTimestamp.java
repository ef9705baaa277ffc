package com.sytavio.shazamkit.internal;

/**
 * A point in time, in ms, that audio started at.
 */
public interface OffsetTimestamp {

    /**
     * A timestamp moved by the given milliseconds.
     */
    OffsetTimestamp add(double v);

    long getTimePassedSinceTimestampInMs();
}
