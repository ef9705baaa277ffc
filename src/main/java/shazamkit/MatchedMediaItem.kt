package shazamkit

import com.sytavio.shazamkit.internal.OffsetTimestamp

/**
 * A media item found in a match, with the skews and the offset (in ms) of the query audio in it.
 */
data class MatchedMediaItem(
    val speedSkew: Float?,
    val frequencySkew: Float?,
    val offset: Float?,
    val audioStartTimestamp: OffsetTimestamp,
    val mediaItem: MediaItem
) {
    val title: String? get() = mediaItem.title
    val frequencySkewRanges: List<SemiClosedFloatRange> get() = mediaItem.frequencySkewRanges
    val timeRanges: List<SemiClosedFloatRange> get() = mediaItem.timeRanges
}
