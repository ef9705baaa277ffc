/*
 * A local search either matches media items, with optional skew and offset values, or finds
 * nothing.
 */
package com.sytavio.shazamkit.internal.catalog.custom.client

import shazamkit.MediaItem

sealed class LocalRecognition {
    data class Match(
        val mediaItems: Set<MediaItem>,
        val speedSkew: Float?,
        val frequencySkew: Float?,
        val offsetInMs: Float?
    ) : LocalRecognition()

    object NoMatch : LocalRecognition()
}
