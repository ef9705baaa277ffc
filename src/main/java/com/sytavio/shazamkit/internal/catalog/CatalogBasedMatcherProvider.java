/*
 * Picks how a session matches audio from the catalog's runtime type. A ShazamCatalog yields a
 * remote matcher built from its client, and a CustomCatalog that also implements LocalSearcher
 * yields a local matcher. Any other catalog raises UnsupportedCatalogException. Both matchers come
 * from the shared SessionMatcherInjector singleton.
 */
package com.sytavio.shazamkit.internal.catalog;

import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher;
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront.DeviceConfigurationInjector;
import com.sytavio.shazamkit.internal.injector.session.fixed.SessionMatcherInjector;
import com.sytavio.shazamkit.internal.session.fixed.MatcherProvider;
import com.sytavio.shazamkit.internal.session.fixed.SessionMatcher;

import shazamkit.Catalog;
import shazamkit.CustomCatalog;
import shazamkit.ShazamCatalog;

public final class CatalogBasedMatcherProvider implements MatcherProvider {
    @Override
    public SessionMatcher provideMatcher(Catalog catalog) throws UnsupportedCatalogException {
        // A null catalog fails here with NullPointerException, before any type check.
        catalog.getClass();

        // Remote catalogs are matched by their client, together with the injected device
        // configuration.
        if (catalog instanceof ShazamCatalog) {
            SessionMatcherInjector sessionMatcherInjector = SessionMatcherInjector.INSTANCE;
            DeviceConfigurationInjector deviceConfigurationInjector = DeviceConfigurationInjector.INSTANCE;
            return sessionMatcherInjector.remoteMatcher(((ShazamCatalog) catalog).client,
                    deviceConfigurationInjector.deviceConfiguration(null));
        } else if (catalog instanceof CustomCatalog) {
            // Being a CustomCatalog is not enough on its own, because the local matcher needs the
            // catalog's search methods.
            if (!(catalog instanceof LocalSearcher)) {
                throw new UnsupportedCatalogException("Custom catalog not a Local Searcher");
            }

            LocalSearcher localSearcher = (LocalSearcher) catalog;
            return SessionMatcherInjector.INSTANCE.localMatcher(localSearcher);
        } else {
            throw new UnsupportedCatalogException("Unsupported Catalog");
        }
    }
}
