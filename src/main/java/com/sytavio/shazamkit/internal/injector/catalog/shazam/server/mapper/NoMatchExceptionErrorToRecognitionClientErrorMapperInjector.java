package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper;

import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError;
import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.NoMatchExceptionErrorToRecognitionClientErrorMapper;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Exceptions;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NoMatchExceptionErrorToRecognitionClientErrorMapperInjector {

  public static final NoMatchExceptionErrorToRecognitionClientErrorMapperInjector INSTANCE =
      new NoMatchExceptionErrorToRecognitionClientErrorMapperInjector();

  private NoMatchExceptionErrorToRecognitionClientErrorMapperInjector() {}

  /**
   * Returns the single shared mapper, so every caller gets the same object rather than a new one.
   */
  public Function1<List<Exceptions>, RecognitionClientError> noMatchExceptionErrorToRecognitionClientErrorMapper() {
    return NoMatchExceptionErrorToRecognitionClientErrorMapper.INSTANCE;
  }
}
