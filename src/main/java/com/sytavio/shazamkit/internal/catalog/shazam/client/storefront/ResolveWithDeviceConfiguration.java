/*
 * Function object that binds one DeviceConfiguration and, for each CountryResolver passed in,
 * returns that resolver's result for the bound configuration. CombiningCountryResolver creates one
 * per resolve call to walk its resolver list. The Object overload casts and delegates to the typed
 * invoke.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ResolveWithDeviceConfiguration extends Lambda implements Function1 {
    final DeviceConfiguration $deviceConfiguration;

    public ResolveWithDeviceConfiguration(DeviceConfiguration deviceConfiguration) {
        // The 1 passed to Lambda is the function's arity of one argument.
        super(1);
        this.$deviceConfiguration = deviceConfiguration;
    }

    public final CountryCode invoke(CountryResolver countryResolver) {
        return countryResolver.resolve(this.$deviceConfiguration);
    }

    @Override
    public Object invoke(Object countryResolver) {
        return this.invoke((CountryResolver) countryResolver);
    }
}
