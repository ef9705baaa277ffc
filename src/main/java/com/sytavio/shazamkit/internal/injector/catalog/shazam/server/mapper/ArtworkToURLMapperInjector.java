/*
 * Hands out the ArtworkToURLMapper singleton as a raw one-argument function, and
 * ResponseBodyToRecognitionResultMapperInjector uses it when it builds its response mapper.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper;

import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.ArtworkToURLMapper;

import kotlin.jvm.functions.Function1;

public final class ArtworkToURLMapperInjector {

  public static final ArtworkToURLMapperInjector INSTANCE = new ArtworkToURLMapperInjector();

  private ArtworkToURLMapperInjector() {}

  public Function1 artworkToURLMapper() {
    return ArtworkToURLMapper.INSTANCE;
  }
}
