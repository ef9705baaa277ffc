/*
 * Hands out the single mapper instance that converts a recognition error into a match exception,
 * returned as an untyped one-argument function, so callers receive the same object each time.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper;

import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.RecognitionErrorToShazamKitMatchExceptionMapper;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class RecognitionErrorToShazamKitMatchExceptionMapperInjector {
   @NotNull
   public static final RecognitionErrorToShazamKitMatchExceptionMapperInjector INSTANCE = new RecognitionErrorToShazamKitMatchExceptionMapperInjector();

   private RecognitionErrorToShazamKitMatchExceptionMapperInjector() {
   }

   @NotNull
   public final Function1 recognitionErrorToShazamKitMatchExceptionMapper() {
      return RecognitionErrorToShazamKitMatchExceptionMapper.INSTANCE;
   }
}
