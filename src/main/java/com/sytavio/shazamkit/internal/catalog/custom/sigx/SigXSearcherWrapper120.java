/*
 * Adapts a Searcher, built from an array of signature byte arrays and a density, to the
 * SigXSearcherWrapper interface by delegating close, the load check and search.
 */
package com.sytavio.shazamkit.internal.catalog.custom.sigx;

import com.sytavio.recognition.Searcher;
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature;

/**
 * Wrapper implementation for SigX
 */
public final class SigXSearcherWrapper120 implements SigXSearcherWrapper {

    private final Searcher searcher;

    public SigXSearcherWrapper120(byte[][] signatures, Searcher.Density density) {
        this.searcher = new Searcher(
                signatures,
                density
        );
    }

    @Override
    public void close() {
        searcher.close();
    }

    @Override
    public boolean isLoaded() {
        // The check is static on Searcher, so it reports the class-level state rather than this
        // instance's.
        return Searcher.isLoaded();
    }

    @Override
    public Searcher.Result search(RawSignature query) {
        // Passes the raw signature bytes to the searcher unchanged.
        return searcher.search(query.getData());
    }
}
