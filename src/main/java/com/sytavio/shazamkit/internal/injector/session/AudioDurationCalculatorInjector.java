/*
 * Creates an AudioDurationCalculator bound to one AudioConfig, exposed as a function from Integer
 * to Long; the factory is static, so it is called without INSTANCE.
 */
package com.sytavio.shazamkit.internal.injector.session;

import com.sytavio.shazamkit.internal.session.AudioDurationCalculator;

import kotlin.jvm.functions.Function1;

import shazamkit.AudioConfig;

public final class AudioDurationCalculatorInjector {

  public static final AudioDurationCalculatorInjector INSTANCE = new AudioDurationCalculatorInjector();

  private AudioDurationCalculatorInjector() {}

  public static Function1<Integer, Long> audioDurationCalculator(AudioConfig audioSource) {
    return new AudioDurationCalculator(audioSource);
  }
}
