package com.sytavio.shazamkit.internal.injector.catalog.shazam.client;

import com.sytavio.shazamkit.internal.catalog.shazam.client.BaseUrlProvider;

import org.jetbrains.annotations.NotNull;

/**
 * The base URL of the recognition service comes from the one setting, the system property
 * "shazamkit.baseUrl" (for example http://127.0.0.1:8080/).
 */
public final class BaseUrlProviderInjector {
   @NotNull
   public static final BaseUrlProviderInjector INSTANCE = new BaseUrlProviderInjector();

   private static final String BASE_URL_PROPERTY = "shazamkit.baseUrl";

   private BaseUrlProviderInjector() {
   }

   /**
    * The property is read each time the provider is asked. Without it there is no service to send
    * signatures to, so the provider throws IllegalStateException.
    */
   @NotNull
   public final BaseUrlProvider baseUrlProvider() {
      return () -> {
         String baseUrl = System.getProperty(BASE_URL_PROPERTY);
         if (baseUrl == null) {
            throw new IllegalStateException("No recognition service: system property " + BASE_URL_PROPERTY + " is not set");
         }
         return baseUrl;
      };
   }
}
