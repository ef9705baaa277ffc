package shazamkit

/** The range [start, endExclusive). */
data class SemiClosedFloatRange(@JvmField val start: Float, @JvmField val endExclusive: Float)
