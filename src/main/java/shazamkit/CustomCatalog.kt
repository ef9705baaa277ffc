package shazamkit

import java.io.InputStream

/**
 * A catalog built on the device from compressed catalog streams.
 */
interface CustomCatalog : Catalog {
    suspend fun addFromCatalog(stream: InputStream): Outcome<Unit, ShazamKitException>
}
