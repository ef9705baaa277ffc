// Stand-in for the native signature core, which cannot be had; written for this project.
package com.sytavio.sig;

/** The PCM sample rates the signature core accepts. */
public enum SampleRate {
    SR_8000(8000),
    SR_11025(11025),
    SR_16000(16000),
    SR_22050(22050),
    SR_32000(32000),
    SR_44100(44100),
    SR_48000(48000);

    private final int hz;

    SampleRate(int hz) {
        this.hz = hz;
    }

    public int getHz() {
        return hz;
    }

    /** The rate of {@code hz} samples a second; any other rate is refused. */
    public static SampleRate fromInt(int hz) {
        for (SampleRate rate : values()) {
            if (rate.hz == hz) {
                return rate;
            }
        }
        throw new IllegalArgumentException("Unsupported sample rate: " + hz);
    }
}
