/*
 * Hands out the single mapper instance that converts recognition client errors into recognition
 * errors, as an untyped function; both recognition use cases built by the use case injector
 * receive this same object.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper;

import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.RecognitionClientErrorToRecognitionErrorMapper;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class RecognitionClientErrorToRecognitionErrorMapperInjector {
   @NotNull
   public static final RecognitionClientErrorToRecognitionErrorMapperInjector INSTANCE = new RecognitionClientErrorToRecognitionErrorMapperInjector();

   private RecognitionClientErrorToRecognitionErrorMapperInjector() {
   }

   @NotNull
   public final Function1 recognitionClientErrorToRecognitionErrorMapper() {
      return RecognitionClientErrorToRecognitionErrorMapper.INSTANCE;
   }
}
