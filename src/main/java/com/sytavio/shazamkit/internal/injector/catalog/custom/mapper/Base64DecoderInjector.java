/*
 * Supplies the shared Base64 decoder singleton as an untyped one-argument function, which the
 * custom catalog entry mapper injector passes into its mapper.
 */
package com.sytavio.shazamkit.internal.injector.catalog.custom.mapper;

import com.sytavio.shazamkit.internal.catalog.custom.mapper.Base64Decoder;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class Base64DecoderInjector {
   @NotNull
   public static final Base64DecoderInjector INSTANCE = new Base64DecoderInjector();

   private Base64DecoderInjector() {
   }

   @NotNull
   public final Function1 base64Decoder() {
      return Base64Decoder.INSTANCE;
   }
}
