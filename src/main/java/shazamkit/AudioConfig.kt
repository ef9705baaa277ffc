package shazamkit

/** 16-bit mono PCM audio at [sampleRate] Hz. */
data class AudioConfig(val sampleRate: Int)
