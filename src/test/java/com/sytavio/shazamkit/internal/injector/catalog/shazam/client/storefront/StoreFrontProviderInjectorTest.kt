/*
 * Checks how the storefront is chosen: a known country wins; otherwise the region of the language
 * tag, split by - or _, is used; otherwise the result is -.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront

import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test

class StoreFrontProviderInjectorTest {
    private fun storeFront(country: String, language: String) =
        StoreFrontProviderInjector.INSTANCE.storeFrontProvider(object : DeviceConfiguration {
            override val country = country
            override val language = language
        }).provideStoreFront().id

    @Test
    fun resolvesCountryThenLanguageRegionThenFallback() {
        assertEquals("DE", storeFront("DE", "fr-CA"))
        assertEquals("BR", storeFront("", "pt-BR"))
        // ZZ is not a known country, so the language region BR is used. A missing or unknown
        // region falls back to - as well.
        assertEquals("BR", storeFront("ZZ", "pt_BR"))
        assertEquals("-", storeFront("", "en"))
        assertEquals("-", storeFront("XX", "en-ZZ"))
    }
}
