/*
 * Holds a custom catalog in memory and matches query signatures against it. Data is first added
 * with addFromCatalog, which inflates a stream and populates the shared contents.
 * prepareForRecognition then builds a searcher from all stored signatures and sets the prepared
 * flag, after which further additions are ignored. search uses that searcher and looks up the
 * media item for the matched id.
 */
package com.sytavio.shazamkit.internal.catalog.custom

import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognition
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature
import com.sytavio.shazamkit.internal.catalog.custom.sigx.SigXSearcherWrapper
import com.sytavio.shazamkit.internal.extensions.mapError
import com.sytavio.shazamkit.internal.extensions.throwIfCancellationException
import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shazamkit.CustomCatalog
import shazamkit.ErrorType
import shazamkit.Outcome
import shazamkit.ShazamKitException
import shazamkit.Signature
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

internal class InMemoryCustomCatalog(
    override val minimumQuerySignatureDurationInMs: Long,
    override val maximumQuerySignatureDurationInMs: Long,
    private val customCatalogInflater: CustomCatalogInflater,
    private val customCatalogContents: CustomCatalogContents,
    private val dispatcherIO: CoroutineDispatcher,
    private val dispatcherDefault: CoroutineDispatcher,
    private val provideSigXSearcherWrapper: (Array<RawSignature>) -> SigXSearcherWrapper,
) : CustomCatalog, LocalSearcher {

    /**
     * Null until prepareForRecognition runs; while it is null, search returns NoMatch.
     */
    private var searcher: SigXSearcherWrapper? = null
    /**
     * Nothing in this class sets it back to false, so once prepared the catalog stays closed to
     * addFromCatalog.
     */
    private val prepared = AtomicBoolean(false)

    override suspend fun addFromCatalog(stream: InputStream): Outcome<Unit, ShazamKitException> {
        // Adding after preparation returns Success without reading the stream, because the
        // searcher holds only the signatures present when it was built.
        if (prepared.get()) {
            ShazamKitLogger.lazyLog {
                "Custom Catalog already in use in a session, adding new data is ignored. Consider creating a new Catalog and Session."
            }
            return Outcome.Success(Unit)
        }
        return withContext(dispatcherIO) {
            // Failures are caught and reported as DEVICE_IO_ERROR, except cancellation, which is
            // rethrown so the calling coroutine still cancels.
            runCatching {
                customCatalogContents.populate(customCatalogInflater.inflate(stream))
            }.onFailure { it.throwIfCancellationException() }
        }.mapError {
            ShazamKitException(ErrorType.DEVICE_IO_ERROR, it)
        }
    }

    /**
     * Calling it again rebuilds the searcher from the current signatures.
     */
    override suspend fun prepareForRecognition() {
        withContext(dispatcherIO) {
            val signatures = customCatalogContents.getSignatures()
            searcher = provideSigXSearcherWrapper(signatures)
            prepared.set(true)
        }
    }

    /**
     * Matching runs on the default dispatcher. The match offset is scaled from seconds to
     * milliseconds, so 3 seconds becomes 3000.
     */
    override suspend fun search(signature: Signature) = withContext(dispatcherDefault) {
        searcher?.search(RawSignature(signature.bytes))?.let { result ->
            LocalRecognition.Match(
                customCatalogContents.getMediaItemForSignature(result.id),
                result.tskew,
                result.fskew,
                result.offset_seconds * MILLIS_IN_SEC
            )
        } ?: LocalRecognition.NoMatch
    }

    @Throws(IOException::class)
    fun finalize() {
        // Releases the searcher when the catalog is garbage collected. Nothing is closed if the
        // catalog was never prepared.
        searcher?.close()
    }

    private companion object {
        const val MILLIS_IN_SEC = 1000
    }
}
