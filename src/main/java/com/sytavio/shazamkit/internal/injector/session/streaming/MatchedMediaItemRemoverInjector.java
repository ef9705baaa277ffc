/*
 * Returns a new MatchedMediaItemRemover on each call as a raw one-argument function, which
 * FrequencySkewedMatchFilterInjector wraps in its filter.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming;

import com.sytavio.shazamkit.internal.session.streaming.MatchedMediaItemRemover;

import kotlin.jvm.functions.Function1;

public final class MatchedMediaItemRemoverInjector {

  public static final MatchedMediaItemRemoverInjector INSTANCE = new MatchedMediaItemRemoverInjector();

  private MatchedMediaItemRemoverInjector() {}

  public Function1 matchedMediaItemRemover() {
    return new MatchedMediaItemRemover();
  }
}
