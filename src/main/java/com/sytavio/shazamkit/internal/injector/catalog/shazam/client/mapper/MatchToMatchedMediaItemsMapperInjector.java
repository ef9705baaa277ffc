/*
 * Creates a new mapper from a match to its matched media items on each call, returned as an
 * untyped one-argument function; the match-result mapper injector uses it as its item mapper.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper;

import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.MatchToMatchedMediaItemsMapper;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class MatchToMatchedMediaItemsMapperInjector {
   @NotNull
   public static final MatchToMatchedMediaItemsMapperInjector INSTANCE = new MatchToMatchedMediaItemsMapperInjector();

   private MatchToMatchedMediaItemsMapperInjector() {
   }

   @NotNull
   public final Function1 matchToMatchedMediaItemsMapper() {
      return new MatchToMatchedMediaItemsMapper();
   }
}
