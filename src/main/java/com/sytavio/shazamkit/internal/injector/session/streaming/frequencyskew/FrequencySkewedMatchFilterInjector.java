/*
 * Builds a function that takes a MatchResult.Match and returns a MatchResult, as a
 * FrequencySkewedMatchFilter backed by a MatchedMediaItemRemover.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.frequencyskew;

import com.sytavio.shazamkit.internal.injector.session.streaming.MatchedMediaItemRemoverInjector;
import com.sytavio.shazamkit.internal.session.streaming.frequencyskew.FrequencySkewedMatchFilter;

import kotlin.jvm.functions.Function1;

import shazamkit.MatchResult;

public final class FrequencySkewedMatchFilterInjector {

  public static final FrequencySkewedMatchFilterInjector INSTANCE =
      new FrequencySkewedMatchFilterInjector();

  private FrequencySkewedMatchFilterInjector() {}

  public static Function1<MatchResult.Match, MatchResult> frequencySkewedMatchFilter() {
    // The factory is static but goes through the remover injector's INSTANCE, and each call gets
    // its own new filter and remover.
    return new FrequencySkewedMatchFilter(
        MatchedMediaItemRemoverInjector.INSTANCE.matchedMediaItemRemover());
  }
}
