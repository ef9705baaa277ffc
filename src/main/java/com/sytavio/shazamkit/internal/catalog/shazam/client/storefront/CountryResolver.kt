package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

/**
 * Finds the country of a device configuration, or null when it cannot tell.
 */
interface CountryResolver {
    fun resolve(deviceConfiguration: DeviceConfiguration): CountryCode?
}
