package com.sytavio.shazamkit.internal.catalog.custom.sigx

import com.sytavio.recognition.Searcher
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature

/**
 * Searches the catalog signatures it was built over.
 */
internal interface SigXSearcherWrapper {
    fun close()

    fun isLoaded(): Boolean

    /**
     * The best match of the query, or null when it matches no catalog signature.
     */
    fun search(query: RawSignature): Searcher.Result?
}
