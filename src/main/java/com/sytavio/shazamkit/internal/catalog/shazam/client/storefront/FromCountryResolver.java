/*
 * Reads the country straight from the configuration and wraps it only when isValidCountryCode
 * accepts it. A rejected value returns null, which lets a combining resolver move on to the next
 * one.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront;

public final class FromCountryResolver implements CountryResolver {
    @Override
    public CountryCode resolve(DeviceConfiguration deviceConfiguration) {
        String country = deviceConfiguration.getCountry();
        return CountryCode.Companion.isValidCountryCode(country) ? new CountryCode(country) : null;
    }
}
