/*
 * Describes one catalog match: the matched MediaItem, its audio start timestamp, and offset,
 * speed-skew and frequency-skew values that stay null unless given.
 */
package com.sytavio.shazamkit.internal.catalog.model

import com.sytavio.shazamkit.internal.OffsetTimestamp
import shazamkit.MediaItem

internal data class Match(
    val offsetInSeconds: Float? = null,
    val speedSkew: Float? = null,
    val frequencySkew: Float? = null,
    val audioStartTimestamp: OffsetTimestamp,
    val mediaItem: MediaItem
)
