/*
 * Supplies the StoreFront by resolving a country code from the device configuration given at
 * construction. Resolution runs again on every provideStoreFront call, so a configuration that
 * reads the current default locale can yield different storefronts over time. When no country
 * resolves, the shared fallback built from "-" is returned instead of null.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeviceBasedStoreFrontProvider implements StoreFrontProvider {
    private static final DeviceBasedStoreFrontProvider.Companion Companion = new DeviceBasedStoreFrontProvider.Companion((DefaultConstructorMarker) null);
    /**
     * A single shared instance, so every fallback result is the same object; the Companion getter
     * exposes it.
     */
    private static final StoreFront FALLBACK_STOREFRONT = new StoreFront("-");
    private final CountryResolver countryResolver;
    private final DeviceConfiguration deviceConfiguration;

    public DeviceBasedStoreFrontProvider(DeviceConfiguration deviceConfiguration, CountryResolver countryResolver) {
        this.deviceConfiguration = deviceConfiguration;
        this.countryResolver = countryResolver;
    }

    @Override
    public StoreFront provideStoreFront() {
        CountryCode countryCode = this.countryResolver.resolve(this.deviceConfiguration);
        // A resolved code "GB" yields a new StoreFront("GB"), while a null code returns the shared
        // fallback.
        return countryCode != null ? new StoreFront(countryCode.getCode()) : FALLBACK_STOREFRONT;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final StoreFront getFALLBACK_STOREFRONT() {
            return DeviceBasedStoreFrontProvider.FALLBACK_STOREFRONT;
        }
    }
}
