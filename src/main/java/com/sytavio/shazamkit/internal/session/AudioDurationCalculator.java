/*
 * Converts a count of audio bytes into milliseconds, treating every two bytes as one sample and
 * dividing by the sample rate from the given AudioConfig.
 */
package com.sytavio.shazamkit.internal.session;

import kotlin.jvm.functions.Function1;

import shazamkit.AudioConfig;

public final class AudioDurationCalculator implements Function1 {
    private final AudioConfig audioSampleRateInHz;

    public AudioDurationCalculator(AudioConfig audioSampleRateInHz) {
        audioSampleRateInHz.getClass();
        this.audioSampleRateInHz = audioSampleRateInHz;
    }

    /**
     * Integer division truncates at each step: 32000 bytes at 16000 Hz gives 16000 samples, times
     * 1000, divided by 16000, which is 1000 ms; an odd byte count drops its last byte.
     */
    public Long invoke(int lengthInBytes) {
        return Long.valueOf(((lengthInBytes / 2) * 1000) / audioSampleRateInHz.getSampleRate());
    }

    @Override
    public Object invoke(Object obj) {
        return invoke(((Number) obj).intValue());
    }
}
