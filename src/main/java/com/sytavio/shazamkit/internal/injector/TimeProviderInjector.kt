/*
 * Supplies the injected time provider; its getNowMs gives epoch milliseconds.
 */
package com.sytavio.shazamkit.internal.injector

import com.sytavio.shazamkit.internal.TimeProvider

object TimeProviderInjector {
    /** The system clock. */
    fun timeProvider(): TimeProvider = TimeProvider { System.currentTimeMillis() }
}
