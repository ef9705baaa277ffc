/*
 * Builds a locale-backed device configuration. Callers reach the injector through its single
 * INSTANCE, since the constructor is private. Each call returns a new configuration holding the
 * preset and a static singleton function object.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront;

import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration;
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.LocaleBasedDeviceConfiguration;

import java.util.Locale;

public final class DeviceConfigurationInjector {

  public static final DeviceConfigurationInjector INSTANCE = new DeviceConfigurationInjector();

  private DeviceConfigurationInjector() {}

  /**
   * A null preset leaves the configuration to follow the default locale at each read.
   */
  public DeviceConfiguration deviceConfiguration(Locale preset) {
    return new LocaleBasedDeviceConfiguration(DeviceConfigurationInjector$deviceConfiguration$1.INSTANCE, preset);
  }
}
