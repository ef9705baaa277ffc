package com.sytavio.shazamkit.internal.injector.session;

import com.sytavio.shazamkit.internal.session.AudioDurationCalculator;

import h5.Function1;

import u3.AudioSource;

public final class AudioDurationCalculatorInjector {

  public static final AudioDurationCalculatorInjector INSTANCE = new AudioDurationCalculatorInjector();

  private AudioDurationCalculatorInjector() {}

  /**
   * A new calculator is bound to the given audio source on each call.
   */
  public Function1 audioDurationCalculator(AudioSource audioSource) {
    return new AudioDurationCalculator(audioSource);
  }
}
