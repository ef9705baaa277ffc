/*
 * Derives a country from the configuration's language string, parsed as a BCP 47 language tag. It
 * returns the country only when isValidCountryCode accepts it, otherwise null.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront;

import java.util.Locale;
import java.util.Objects;

public final class FromLanguageResolver implements CountryResolver {
    @Override
    public CountryCode resolve(DeviceConfiguration deviceConfiguration) {
        // forLanguageTag expects hyphens, so "en_US" is first rewritten to "en-US", whose country
        // is "US". A bare "en" gives an empty country.
        String country = Locale.forLanguageTag(deviceConfiguration.getLanguage().replace("_", "-")).getCountry();
        return CountryCode.Companion.isValidCountryCode(country) ? new CountryCode((String) Objects.requireNonNull(country)) : null;
    }
}
