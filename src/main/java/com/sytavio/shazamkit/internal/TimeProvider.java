/*
 * Supplies the current time in milliseconds to code that needs a clock.
 */
package com.sytavio.shazamkit.internal;

public interface TimeProvider {
    long getNowMs();
}
