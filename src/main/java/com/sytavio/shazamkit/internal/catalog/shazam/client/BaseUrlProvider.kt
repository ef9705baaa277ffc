package com.sytavio.shazamkit.internal.catalog.shazam.client

/**
 * The base URL of the recognition service, ending with "/".
 */
fun interface BaseUrlProvider {
    fun provideBaseUrl(): String
}
