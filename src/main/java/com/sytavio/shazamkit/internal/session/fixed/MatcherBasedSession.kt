package com.sytavio.shazamkit.internal.session.fixed

import com.sytavio.shazamkit.internal.catalog.UnsupportedCatalogException
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import shazamkit.Catalog
import shazamkit.MatchResult
import shazamkit.Outcome
import shazamkit.ShazamKitException
import shazamkit.Signature

/**
 * Fixed (file/buffer) session that matches signatures against [catalog] with the matcher
 * supplied by [matcherProvider].
 */
class MatcherBasedSession(
    val catalog: Catalog,
    private val matcherProvider: MatcherProvider,
) {

    /**
     * The matcher is fetched from matcherProvider on every call and never cached here.
     */
    @Throws(UnsupportedCatalogException::class)
    suspend fun match(signature: Signature): MatchResult =
        matcherProvider.provideMatcher(catalog).matchSignature(signature)

    companion object {

        /** Creates a session; [LocalSearcher] catalogs are prepared before use. */
        internal suspend fun create(catalog: Catalog, matcherProvider: MatcherProvider): Outcome<MatcherBasedSession, ShazamKitException> {
            // Preparation runs before the session is built, so if it throws, no session is
            // returned.
            if (catalog is LocalSearcher) {
                catalog.prepareForRecognition()
            }
            return Outcome.Success(MatcherBasedSession(catalog, matcherProvider))
        }
    }

}
