/*
 * Exposes the single mapper instance that turns a local search outcome, paired with the query
 * signature it came from, into a recognition result; the local recognition use case injector takes
 * it from here.
 */
package com.sytavio.shazamkit.internal.injector.catalog.custom.mapper;

import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognition;
import com.sytavio.shazamkit.internal.catalog.custom.mapper.LocalRecognitionToRecognitionResultMapper;
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import shazamkit.Signature;

public final class LocalRecognitionToRecognitionResultMapperInjector {
   @NotNull
   public static final LocalRecognitionToRecognitionResultMapperInjector INSTANCE = new LocalRecognitionToRecognitionResultMapperInjector();

   private LocalRecognitionToRecognitionResultMapperInjector() {
   }

   /**
    * Returns the same object on each call.
    */
   @NotNull
   public final Function2<Signature, LocalRecognition, RecognitionResult> localRecognitionToRecognitionResultMapper() {
      return LocalRecognitionToRecognitionResultMapper.INSTANCE;
   }
}
