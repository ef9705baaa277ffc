/*
 * A stateless no-argument function that returns the JVM default locale when it is invoked, not
 * when it is created, so a change to the default later on is seen by the next call.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.Locale;

final class DeviceConfigurationInjector$deviceConfiguration$1 extends Lambda implements Function0 {

  public static final DeviceConfigurationInjector$deviceConfiguration$1 INSTANCE =
      new DeviceConfigurationInjector$deviceConfiguration$1();

  public DeviceConfigurationInjector$deviceConfiguration$1() {
    super(0);
  }

  @Override // kotlin.jvm.functions.Function0
  public final Locale invoke() {
    Locale locale = Locale.getDefault();
    return locale;
  }
}
