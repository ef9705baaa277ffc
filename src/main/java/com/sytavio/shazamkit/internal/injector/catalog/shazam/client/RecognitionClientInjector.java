package com.sytavio.shazamkit.internal.injector.catalog.shazam.client;

import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher;
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognitionClient;
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalSearcherBasedLocalRecognitionClient;
import com.sytavio.shazamkit.internal.catalog.shazam.client.RemoteRecognitionClient;
import com.sytavio.shazamkit.internal.catalog.shazam.client.RetrofitBasedRemoteRecognitionClient;
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration;
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront.StoreFrontProviderInjectorInjector;
import com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper.NoMatchExceptionErrorToRecognitionClientErrorMapperInjector;

import n5.e0_2;

import org.jetbrains.annotations.NotNull;

import u3.HttpClient;

/**
 * Singleton that builds recognition clients. Every call returns a new client, and nothing is
 * cached between calls.
 */
public final class RecognitionClientInjector {
   @NotNull
   public static final RecognitionClientInjector INSTANCE = new RecognitionClientInjector();

   private RecognitionClientInjector() {
   }

   @NotNull
   public final LocalRecognitionClient localRecognitionClient(@NotNull LocalSearcher localSearcher) {
      // Only the searcher varies between calls. The second argument is the same fixed value every
      // time.
      return new LocalSearcherBasedLocalRecognitionClient(localSearcher, e0_2.a);
   }

   @NotNull
   public final RemoteRecognitionClient remoteRecognitionClient(@NotNull HttpClient httpClient, @NotNull DeviceConfiguration deviceConfiguration) {
      return new RetrofitBasedRemoteRecognitionClient(BaseUrlProviderInjector.INSTANCE.baseUrlProvider(), httpClient, StoreFrontProviderInjectorInjector.INSTANCE.storeFrontProvider(deviceConfiguration), NoMatchExceptionErrorToRecognitionClientErrorMapperInjector.INSTANCE.noMatchExceptionErrorToRecognitionClientErrorMapper());
   }
}
