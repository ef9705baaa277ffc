package com.sytavio.shazamkit.internal.injector.catalog.custom.mapper;

import com.sytavio.shazamkit.internal.catalog.custom.mapper.LocalRecognitionToRecognitionResultMapper;

import h5.p_2;

import org.jetbrains.annotations.NotNull;

public final class LocalRecognitionToRecognitionResultMapperInjector {
   @NotNull
   public static final LocalRecognitionToRecognitionResultMapperInjector INSTANCE = new LocalRecognitionToRecognitionResultMapperInjector();

   private LocalRecognitionToRecognitionResultMapperInjector() {
   }

   @NotNull
   public final p_2 localRecognitionToRecognitionResultMapper() {
      return LocalRecognitionToRecognitionResultMapper.INSTANCE;
   }
}
