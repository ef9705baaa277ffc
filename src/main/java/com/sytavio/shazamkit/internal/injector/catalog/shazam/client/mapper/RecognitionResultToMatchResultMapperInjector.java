/*
 * Builds a mapper that combines a recognition result with the query signature into a match result,
 * wiring in a fresh match-to-media-items mapper for the matched items. Both objects are created
 * anew on each call.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper;

import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult;
import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.RecognitionResultToMatchResultMapper;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import shazamkit.MatchResult;
import shazamkit.Signature;

public final class RecognitionResultToMatchResultMapperInjector {
   @NotNull
   public static final RecognitionResultToMatchResultMapperInjector INSTANCE = new RecognitionResultToMatchResultMapperInjector();

   private RecognitionResultToMatchResultMapperInjector() {
   }

   @NotNull
   public final Function2<RecognitionResult, Signature, MatchResult> recognitionResultToMatchResultMapper() {
      return new RecognitionResultToMatchResultMapper(MatchToMatchedMediaItemsMapperInjector.INSTANCE.matchToMatchedMediaItemsMapper());
   }
}
