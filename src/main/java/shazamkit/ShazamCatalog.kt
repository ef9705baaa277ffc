package shazamkit

/**
 * The remote catalog of the recognition service; requests carry the token of [client].
 */
class ShazamCatalog(@JvmField val client: DeveloperTokenProvider) : Catalog {
    override val minimumQuerySignatureDurationInMs: Long = 3000
    override val maximumQuerySignatureDurationInMs: Long = 12000
}
