package shazamkit

/**
 * Properties of a catalog entry, keyed by "sh_" names.
 */
data class MediaItem(val properties: Map<String, Any>) {
    val title: String? get() = properties["sh_title"] as? String
    val artist: String? get() = properties["sh_artist"] as? String

    /** Allowed frequency skews; empty when the item gives none. */
    val frequencySkewRanges: List<SemiClosedFloatRange> get() = ranges("sh_frequencySkewRanges")

    /** Seconds of the reference audio in which the item is valid; empty when the item gives none. */
    val timeRanges: List<SemiClosedFloatRange> get() = ranges("sh_timeRanges")

    // A catalog's JSON gives each range as {"start": .., "endExclusive": ..}.
    private fun ranges(key: String): List<SemiClosedFloatRange> =
        (properties[key] as? List<*>).orEmpty().mapNotNull { range ->
            when (range) {
                is SemiClosedFloatRange -> range
                is Map<*, *> -> SemiClosedFloatRange(
                    (range["start"] as Number).toFloat(),
                    (range["endExclusive"] as Number).toFloat()
                )
                else -> null
            }
        }
}
