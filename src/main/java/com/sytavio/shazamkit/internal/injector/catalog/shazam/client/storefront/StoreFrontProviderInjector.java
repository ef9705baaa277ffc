/*
 * Wires a DeviceBasedStoreFrontProvider from the DeviceConfiguration the caller passes in and a
 * country resolver taken from CountryResolverInjector.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront;

import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceBasedStoreFrontProvider;
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration;
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.StoreFrontProvider;

public final class StoreFrontProviderInjector {

  public static final StoreFrontProviderInjector INSTANCE =
      new StoreFrontProviderInjector();

  private StoreFrontProviderInjector() {}

  public StoreFrontProvider storeFrontProvider(DeviceConfiguration deviceConfiguration) {
    // A fresh resolver chain is requested for every provider, so each provider built here has its
    // own resolver objects.
    return new DeviceBasedStoreFrontProvider(
        deviceConfiguration, CountryResolverInjector.INSTANCE.countryResolver());
  }
}
