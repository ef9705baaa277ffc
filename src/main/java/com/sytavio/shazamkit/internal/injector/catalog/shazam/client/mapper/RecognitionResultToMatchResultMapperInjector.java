package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper;

import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.RecognitionResultToMatchResultMapper;

import h5.p_2;

import org.jetbrains.annotations.NotNull;

public final class RecognitionResultToMatchResultMapperInjector {
   @NotNull
   public static final RecognitionResultToMatchResultMapperInjector INSTANCE = new RecognitionResultToMatchResultMapperInjector();

   private RecognitionResultToMatchResultMapperInjector() {
   }

   @NotNull
   public final p_2 recognitionResultToMatchResultMapper$library_release() {
      return new RecognitionResultToMatchResultMapper(MatchToMatchedMediaItemsMapperInjector.INSTANCE.matchToMatchedMediaItemsMapper());
   }
}
