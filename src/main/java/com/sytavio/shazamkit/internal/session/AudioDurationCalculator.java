package com.sytavio.shazamkit.internal.session;

import h5.Function1;

import u3.a_2;

public final class AudioDurationCalculator implements Function1 {
    private final a_2 audioSampleRateInHz;

    public AudioDurationCalculator(a_2 audioSampleRateInHz) {
        audioSampleRateInHz.getClass();
        this.audioSampleRateInHz = audioSampleRateInHz;
    }

    public Long invoke(int lengthInBytes) {
        // Treats every two bytes as one sample and truncates. For example, 32000 bytes at 16000 Hz
        // gives 1000 ms.
        return Long.valueOf(((lengthInBytes / 2) * 1000) / audioSampleRateInHz.k);
    }

    @Override
    public Object invoke(Object obj) {
        return invoke(((Number) obj).intValue());
    }
}
