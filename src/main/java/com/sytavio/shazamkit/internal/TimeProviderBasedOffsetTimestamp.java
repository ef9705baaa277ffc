/*
 * Wraps a millisecond timestamp with a clock so callers can shift it and ask how long ago it was;
 * add returns a new instance sharing the same TimeProvider.
 */
package com.sytavio.shazamkit.internal;

import android.annotation.SuppressLint;

public final class TimeProviderBasedOffsetTimestamp implements OffsetTimestamp {

    private final TimeProvider timeProvider;
    private long timestampInMs;

    public TimeProviderBasedOffsetTimestamp(TimeProvider timeProvider, long timestampInMs) {
        // Calling getClass on a null provider throws NullPointerException, so a null provider is
        // rejected at construction.
        timeProvider.getClass();
        this.timeProvider = timeProvider;
        this.timestampInMs = timestampInMs;
    }

    @Override
    public OffsetTimestamp add(double v) {
        // The cast truncates toward zero: starting at 1000, add(250.7) gives 1250 and add(-0.9)
        // gives 1000.
        return new TimeProviderBasedOffsetTimestamp(timeProvider, timestampInMs + (long) v);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        Class otherClass = other != null ? other.getClass() : null;
        if (!TimeProviderBasedOffsetTimestamp.class.equals(otherClass)) return false;
        other.getClass();
        final TimeProviderBasedOffsetTimestamp timeProviderBasedOffsetTimestamp = (TimeProviderBasedOffsetTimestamp) other;
        // Only the timestamp is compared, matching hashCode, so instances holding different
        // providers can still be equal.
        return this.timestampInMs == timeProviderBasedOffsetTimestamp.timestampInMs;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public long getTimePassedSinceTimestampInMs() {
        return this.timeProvider.getNowMs() - this.timestampInMs;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(timestampInMs).hashCode();
    }
}
