package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

/**
 * The storefront of the catalog requests, filling their path.
 */
data class StoreFront(val id: String)
