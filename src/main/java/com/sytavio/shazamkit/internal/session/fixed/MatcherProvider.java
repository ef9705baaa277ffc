package com.sytavio.shazamkit.internal.session.fixed;

import com.sytavio.shazamkit.internal.catalog.UnsupportedCatalogException;

import u3.b_2;

public interface MatcherProvider {

    /**
     * Throws UnsupportedCatalogException for a catalog it cannot serve.
     */
    SessionMatcher provideMatcher(b_2 catalog) throws UnsupportedCatalogException;
}
