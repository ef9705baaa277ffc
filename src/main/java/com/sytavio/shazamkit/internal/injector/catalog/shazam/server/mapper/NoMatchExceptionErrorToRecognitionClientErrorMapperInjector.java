/*
 * Supplies NoMatchExceptionErrorToRecognitionClientErrorMapper as a raw one-argument function for
 * callers that map errors.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper;

import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.NoMatchExceptionErrorToRecognitionClientErrorMapper;

import kotlin.jvm.functions.Function1;

public final class NoMatchExceptionErrorToRecognitionClientErrorMapperInjector {

  public static final NoMatchExceptionErrorToRecognitionClientErrorMapperInjector INSTANCE =
      new NoMatchExceptionErrorToRecognitionClientErrorMapperInjector();

  private NoMatchExceptionErrorToRecognitionClientErrorMapperInjector() {}

  public Function1 noMatchExceptionErrorToRecognitionClientErrorMapper() {
    // The mapper's shared INSTANCE is returned rather than a new object, so every caller gets the
    // same mapper.
    return NoMatchExceptionErrorToRecognitionClientErrorMapper.INSTANCE;
  }
}
