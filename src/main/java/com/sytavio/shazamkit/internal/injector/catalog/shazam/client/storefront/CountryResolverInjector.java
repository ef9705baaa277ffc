/*
 * Builds the storefront country resolver as a CombiningCountryResolver over two resolvers, a
 * FromCountryResolver followed by a FromLanguageResolver, kept in that list order.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront;

import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.CombiningCountryResolver;
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.CountryResolver;
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.FromCountryResolver;
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.FromLanguageResolver;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CountryResolverInjector {

  public static final CountryResolverInjector INSTANCE = new CountryResolverInjector();

  private CountryResolverInjector() {}

  public CountryResolver countryResolver() {
    // Each call builds a new list and new resolver objects, so no two callers of this method share
    // a resolver chain.
    List list = CollectionsKt.listOf(new CountryResolver[] {new FromCountryResolver(), new FromLanguageResolver()});
    return new CombiningCountryResolver(list);
  }
}
