package com.sytavio.shazamkit.internal.injector.catalog.custom.mapper;

import com.sytavio.shazamkit.internal.catalog.custom.mapper.StringToRawCustomCatalogEntryMapper;

import h5.Function1;

import org.jetbrains.annotations.NotNull;

public final class StringToRawCustomCatalogEntryMapperInjector {
   @NotNull
   public static final StringToRawCustomCatalogEntryMapperInjector INSTANCE = new StringToRawCustomCatalogEntryMapperInjector();

   private StringToRawCustomCatalogEntryMapperInjector() {
   }

   @NotNull
   public final Function1 stringToRawCustomCatalogEntryMapper() {
      return new StringToRawCustomCatalogEntryMapper(Base64DecoderInjector.INSTANCE.base64Decoder());
   }
}
