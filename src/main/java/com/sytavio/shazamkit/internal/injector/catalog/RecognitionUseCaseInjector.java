/*
 * Builds recognition use cases for two catalog paths: matching against a local searcher, and
 * matching through a remote client authorized by a developer token. Each use case is assembled
 * from a client, a mapper from that client's raw result to a recognition result, and a
 * client-error mapper, all fetched from other injector singletons. The error mapper is the same
 * instance on both paths. Each call creates a new use case, and the injector keeps no state.
 */
package com.sytavio.shazamkit.internal.injector.catalog;

import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase;
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher;
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalClientBasedRecognitionUseCase;
import com.sytavio.shazamkit.internal.catalog.shazam.client.RemoteClientBasedRecognitionUseCase;
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration;
import com.sytavio.shazamkit.internal.injector.catalog.custom.mapper.LocalRecognitionToRecognitionResultMapperInjector;
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.RecognitionClientInjector;
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.RecognitionClientErrorToRecognitionErrorMapperInjector;
import com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper.ResponseBodyToRecognitionResultMapperInjector;

import org.jetbrains.annotations.NotNull;

import shazamkit.DeveloperTokenProvider;

public final class RecognitionUseCaseInjector {
   @NotNull
   public static final RecognitionUseCaseInjector INSTANCE = new RecognitionUseCaseInjector();

   private RecognitionUseCaseInjector() {
   }

   /**
    * Local path: the client wraps the given searcher, and a mapper pairs each local match with its
    * query signature to produce a recognition result.
    */
   @NotNull
   public final RecognitionUseCase localRecognitionUseCase(@NotNull LocalSearcher localSearcher) {
      return new LocalClientBasedRecognitionUseCase(RecognitionClientInjector.INSTANCE.localRecognitionClient(localSearcher), LocalRecognitionToRecognitionResultMapperInjector.INSTANCE.localRecognitionToRecognitionResultMapper(), RecognitionClientErrorToRecognitionErrorMapperInjector.INSTANCE.recognitionClientErrorToRecognitionErrorMapper());
   }

   /**
    * Remote path: the client gets the token provider and device configuration, and server response
    * bodies are mapped to recognition results.
    */
   @NotNull
   public final RecognitionUseCase remoteRecognitionUseCase(@NotNull DeveloperTokenProvider developerTokenProvider, @NotNull DeviceConfiguration deviceConfiguration) {
      return new RemoteClientBasedRecognitionUseCase(RecognitionClientInjector.INSTANCE.remoteRecognitionClient(developerTokenProvider, deviceConfiguration), ResponseBodyToRecognitionResultMapperInjector.INSTANCE.responseBodyToRecognitionResultMapper(), RecognitionClientErrorToRecognitionErrorMapperInjector.INSTANCE.recognitionClientErrorToRecognitionErrorMapper());
   }
}
