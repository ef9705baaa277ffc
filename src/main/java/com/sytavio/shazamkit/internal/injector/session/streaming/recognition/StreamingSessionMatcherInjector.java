/*
 * Builds the streaming session matcher as an IntermissionAwareStreamingSessionMatcher from a
 * catalog, a retry matcher and a signature producer, all supplied by the caller.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.recognition;

import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureProducer;
import com.sytavio.shazamkit.internal.session.streaming.recognition.IntermissionAwareStreamingSessionMatcher;
import com.sytavio.shazamkit.internal.session.streaming.recognition.RetryMatcher;
import com.sytavio.shazamkit.internal.session.streaming.recognition.StreamingSessionMatcher;

import kotlinx.coroutines.Dispatchers;

import shazamkit.Catalog;

public final class StreamingSessionMatcherInjector {

  public static final StreamingSessionMatcherInjector INSTANCE = new StreamingSessionMatcherInjector();

  private StreamingSessionMatcherInjector() {}

  public StreamingSessionMatcher streamingSessionMatcher(Catalog catalog,
      RetryMatcher retryMatcher, SignatureProducer signatureProducer) {
    // Dispatchers.getDefault() is the Kotlin coroutines dispatcher shared across the process and
    // backed by a pool meant for CPU-bound work, so every matcher built here gets that same
    // dispatcher.
    return new IntermissionAwareStreamingSessionMatcher(catalog, retryMatcher, signatureProducer, Dispatchers.getDefault());
  }
}
