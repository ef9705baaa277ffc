/*
 * Reports country and language from the preset Locale when one was given, otherwise from the
 * Locale returned by the getDefaultLocale function. The function is called on every getter call
 * rather than cached, so a changed default shows up on the next read.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront;

import java.util.Locale;

import kotlin.jvm.functions.Function0;

public final class LocaleBasedDeviceConfiguration implements DeviceConfiguration {
    private final Function0 getDefaultLocale;
    private final Locale presetLocale;

    public LocaleBasedDeviceConfiguration(Function0 getDefaultLocale, Locale presetLocale) {
        this.getDefaultLocale = getDefaultLocale;
        this.presetLocale = presetLocale;
    }

    @Override
    public String getCountry() {
        // A null preset is what triggers the fallback. The function's result is cast to Locale, so
        // it must return one.
        Object locale = this.presetLocale;
        if (locale == null) {
            locale = this.getDefaultLocale.invoke();
        }

        // Locale.getCountry returns an empty string, not null, when the locale has no country.
        String country = ((Locale) locale).getCountry();
        return country;
    }

    @Override
    public String getLanguage() {
        Object locale = this.presetLocale;
        if (locale == null) {
            locale = this.getDefaultLocale.invoke();
        }

        String language = ((Locale) locale).getLanguage();
        return language;
    }
}
