/*
 * Creates the recognition clients behind the use cases: one querying a local searcher and one
 * calling a remote service through Retrofit. The remote client's collaborators (a base URL, a
 * store front derived from the device configuration, and a no-match error mapper) come from other
 * injector singletons, while the caller supplies the token provider and configuration. A new
 * client is built on each call.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client;

import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher;
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognitionClient;
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalSearcherBasedLocalRecognitionClient;
import com.sytavio.shazamkit.internal.catalog.shazam.client.RemoteRecognitionClient;
import com.sytavio.shazamkit.internal.catalog.shazam.client.RetrofitBasedRemoteRecognitionClient;
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration;
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront.StoreFrontProviderInjector;
import com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper.NoMatchExceptionErrorToRecognitionClientErrorMapperInjector;

import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

import shazamkit.DeveloperTokenProvider;

public final class RecognitionClientInjector {
   @NotNull
   public static final RecognitionClientInjector INSTANCE = new RecognitionClientInjector();

   private RecognitionClientInjector() {
   }

   /**
    * Passes the Default dispatcher, the coroutine pool meant for CPU-bound work, to the client
    * alongside the searcher.
    */
   @NotNull
   public final LocalRecognitionClient localRecognitionClient(@NotNull LocalSearcher localSearcher) {
      return new LocalSearcherBasedLocalRecognitionClient(localSearcher, Dispatchers.getDefault());
   }

   /**
    * The store front provider is built anew from the given device configuration on each call.
    */
   @NotNull
   public final RemoteRecognitionClient remoteRecognitionClient(@NotNull DeveloperTokenProvider developerTokenProvider, @NotNull DeviceConfiguration deviceConfiguration) {
      return new RetrofitBasedRemoteRecognitionClient(BaseUrlProviderInjector.INSTANCE.baseUrlProvider(), developerTokenProvider, StoreFrontProviderInjector.INSTANCE.storeFrontProvider(deviceConfiguration), NoMatchExceptionErrorToRecognitionClientErrorMapperInjector.INSTANCE.noMatchExceptionErrorToRecognitionClientErrorMapper());
   }
}
