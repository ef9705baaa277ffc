/*
 * Tries several CountryResolver instances in list order against the same DeviceConfiguration, so
 * the list order sets their priority. Resolvers after the first success are never called. An empty
 * list, or one where every resolver returns null, yields null.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CombiningCountryResolver implements CountryResolver {
    private final List countryResolvers;

    public CombiningCountryResolver(List<? extends CountryResolver> countryResolvers) {
        this.countryResolvers = countryResolvers;
    }

    @Override
    public CountryCode resolve(DeviceConfiguration deviceConfiguration) {
        // The first resolver that yields a country code wins.
        Function1 resolveWith = new ResolveWithDeviceConfiguration(deviceConfiguration);
        // Each resolver is called through ResolveWithDeviceConfiguration, which supplies the
        // configuration captured above.
        Iterator iterator = this.countryResolvers.iterator();
        while (iterator.hasNext()) {
            CountryCode countryCode = (CountryCode) resolveWith.invoke(iterator.next());
            if (countryCode != null) {
                return countryCode;
            }
        }
        return null;
    }
}
