/*
 * Builds the two-argument function that takes a Signature and a server ResponseBody and gives back
 * a RecognitionResult, wiring in the artwork mapper from ArtworkToURLMapperInjector.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper;

import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult;
import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.ResponseBodyToRecognitionResultMapper;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody;

import kotlin.jvm.functions.Function2;

import shazamkit.Signature;

public final class ResponseBodyToRecognitionResultMapperInjector {

  public static final ResponseBodyToRecognitionResultMapperInjector INSTANCE =
      new ResponseBodyToRecognitionResultMapperInjector();

  private ResponseBodyToRecognitionResultMapperInjector() {}

  public Function2<Signature, ResponseBody, RecognitionResult> responseBodyToRecognitionResultMapper() {
    // A new ResponseBodyToRecognitionResultMapper is created on each call, but the artwork mapper
    // inside it is the shared singleton.
    return new ResponseBodyToRecognitionResultMapper(
        ArtworkToURLMapperInjector.INSTANCE.artworkToURLMapper());
  }
}
