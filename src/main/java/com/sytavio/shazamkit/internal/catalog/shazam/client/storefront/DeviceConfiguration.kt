package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

/**
 * The country and language the device is set to.
 */
interface DeviceConfiguration {
    val country: String
    val language: String
}
