package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper;

import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.ResponseBodyToRecognitionResultMapper;

import h5.Function2;

public final class ResponseBodyToRecognitionResultMapperInjector {

  public static final ResponseBodyToRecognitionResultMapperInjector INSTANCE =
      new ResponseBodyToRecognitionResultMapperInjector();

  private ResponseBodyToRecognitionResultMapperInjector() {}

  /**
   * Builds a new mapper per call, but the artwork mapper inside it is always the shared instance.
   */
  public Function2 responseBodyToRecognitionResultMapper() {
    return new ResponseBodyToRecognitionResultMapper(
        ArtworkToURLMapperInjector.INSTANCE.artworkToURLMapper());
  }
}
