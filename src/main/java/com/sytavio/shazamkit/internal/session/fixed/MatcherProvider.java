/*
 * Picks a SessionMatcher for a catalog, and may throw UnsupportedCatalogException instead.
 */
package com.sytavio.shazamkit.internal.session.fixed;

import com.sytavio.shazamkit.internal.catalog.UnsupportedCatalogException;

import shazamkit.Catalog;

public interface MatcherProvider {

    SessionMatcher provideMatcher(Catalog catalog) throws UnsupportedCatalogException;
}
