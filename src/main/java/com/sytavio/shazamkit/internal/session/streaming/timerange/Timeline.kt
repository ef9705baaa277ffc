package com.sytavio.shazamkit.internal.session.streaming.timerange

import kotlinx.coroutines.flow.Flow

/**
 * Results that follow a match later on, each emitted when its moment comes.
 */
interface Timeline<T> {
    fun delayedResults(): Flow<T?>
}
