/*
 * Builds a mapper that parses a string into a raw custom catalog entry, giving it the Base64
 * decoder from its sibling injector. Unlike the decoder, a new mapper is created on every call.
 */
package com.sytavio.shazamkit.internal.injector.catalog.custom.mapper;

import com.sytavio.shazamkit.internal.catalog.custom.mapper.StringToRawCustomCatalogEntryMapper;
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalogEntry;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class StringToRawCustomCatalogEntryMapperInjector {
   @NotNull
   public static final StringToRawCustomCatalogEntryMapperInjector INSTANCE = new StringToRawCustomCatalogEntryMapperInjector();

   private StringToRawCustomCatalogEntryMapperInjector() {
   }

   @NotNull
   public final Function1<String, RawCustomCatalogEntry> stringToRawCustomCatalogEntryMapper() {
      return new StringToRawCustomCatalogEntryMapper(Base64DecoderInjector.INSTANCE.base64Decoder());
   }
}
