/*
 * Supplies, on demand, the storefront that catalog requests are made for.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

interface StoreFrontProvider {
    fun provideStoreFront(): StoreFront
}
