package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

import java.util.Locale

/**
 * An ISO 3166 two-letter country code, such as "US".
 */
data class CountryCode(val code: String) {
    companion object {
        private val ISO_COUNTRIES = Locale.getISOCountries().toSet()

        /**
         * True only for an ISO 3166 two-letter code; null, empty and unknown codes are invalid.
         */
        fun isValidCountryCode(code: String?): Boolean = code != null && code in ISO_COUNTRIES
    }
}
