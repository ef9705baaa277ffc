package shazamkit

/**
 * A catalog that signatures are matched against, with the query signature durations it accepts.
 */
interface Catalog {
    val minimumQuerySignatureDurationInMs: Long
    val maximumQuerySignatureDurationInMs: Long
}
