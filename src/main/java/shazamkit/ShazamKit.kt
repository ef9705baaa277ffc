/*
 * A factory object that wires the library's parts together. createCustomCatalog assembles an
 * in-memory catalog from a gzip inflater, a mapper from text lines to catalog entries, map-backed
 * contents, the IO and Default dispatchers and a searcher provider. Sessions and signature
 * generators come from the create functions of their own classes, and each is handed back as an
 * Outcome. The example fills a custom catalog through addFromCatalog before passing it to
 * createSession, which then prepares it for recognition.
 */
package shazamkit

import com.sytavio.shazamkit.internal.catalog.CatalogBasedMatcherProvider
import com.sytavio.shazamkit.internal.catalog.custom.GZipBasedCustomCatalogInflater
import com.sytavio.shazamkit.internal.catalog.custom.InMemoryCustomCatalog
import com.sytavio.shazamkit.internal.catalog.custom.MapBasedCustomCatalogContents
import com.sytavio.shazamkit.internal.injector.catalog.custom.mapper.StringToRawCustomCatalogEntryMapperInjector
import com.sytavio.shazamkit.internal.injector.catalog.custom.sigx.SigXSearcherWrapperProviderInjector
import com.sytavio.shazamkit.internal.session.SigxBasedSignatureGenerator
import com.sytavio.shazamkit.internal.session.fixed.MatcherBasedSession
import com.sytavio.shazamkit.internal.session.streaming.StreamingSignatureGenerator
import com.sytavio.shazamkit.internal.session.streaming.ingestion.MatcherBasedStreamingSession
import kotlinx.coroutines.Dispatchers

/**
 * The library's entry: creates catalogs, sessions and signature generators.
 */
object ShazamKit {

    /**
     * Each call builds a new catalog with its own contents, passing the same 3000 and 12000 ms
     * bounds that ShazamCatalog uses.
     */
    fun createCustomCatalog(): CustomCatalog = InMemoryCustomCatalog(
        MINIMUM_QUERY_SIGNATURE_DURATION_MS,
        MAXIMUM_QUERY_SIGNATURE_DURATION_MS,
        GZipBasedCustomCatalogInflater(StringToRawCustomCatalogEntryMapperInjector.INSTANCE.stringToRawCustomCatalogEntryMapper()),
        MapBasedCustomCatalogContents(),
        Dispatchers.IO,
        Dispatchers.Default,
        SigXSearcherWrapperProviderInjector.INSTANCE.sigXSearcherWrapperProvider()
    )

    /** A one-shot session; a custom catalog is prepared for recognition here. */
    suspend fun createSession(catalog: Catalog): Outcome<MatcherBasedSession, ShazamKitException> =
        MatcherBasedSession.create(catalog, CatalogBasedMatcherProvider())

    /** A streaming session fed by [StreamingSession.matchStream] in reads of [readBufferSize] bytes. */
    suspend fun createStreamingSession(
        catalog: Catalog,
        audioConfig: AudioConfig,
        readBufferSize: Int
    ): Outcome<StreamingSession, ShazamKitException> =
        MatcherBasedStreamingSession.create(catalog, audioConfig, readBufferSize)

    /**
     * The generator is built for the given sample rate; the example's signature() appends a whole
     * PCM file to it and then calls generateSignature.
     */
    suspend fun createSignatureGenerator(audioConfig: AudioConfig): Outcome<StreamingSignatureGenerator, ShazamKitException> =
        SigxBasedSignatureGenerator.create(audioConfig)

    /**
     * Query signature duration bounds for custom catalogs: 3 to 12 seconds, in milliseconds.
     */
    private const val MINIMUM_QUERY_SIGNATURE_DURATION_MS = 3000L
    private const val MAXIMUM_QUERY_SIGNATURE_DURATION_MS = 12000L
}
