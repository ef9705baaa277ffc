// Stand-in for the native signature core, which cannot be had; written for this project.
package com.sytavio.sigx;

import com.sytavio.sig.SampleRate;
import com.sytavio.sig.SigOptions;
import com.sytavio.sig.SigType;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

/**
 * Builds a progressive signature of 16-bit little-endian mono PCM.
 *
 * Every 10 ms a 20 ms Hann-windowed block is measured at BANDS fixed frequencies (Goertzel);
 * a frame sums the band energies of BLOCKS_PER_FRAME consecutive blocks (100 ms of audio). Its
 * hash holds one bit per inner band, set when the band stands above the geometric mean of its
 * two neighbours, plus bit 31 set for every frame that is not silent (a silent frame is 0).
 * Frame i starts at sample floor(i * rate / 100) at every rate, so the hop is always 10 ms.
 * Layout (big-endian): magic, version, sample rate, hop in microseconds, frame count (ints),
 * sample count (long), then one int hash a frame.
 */
public final class SigX {

    public static final int MAGIC = 0x53494758;
    public static final int VERSION = 1;
    public static final int HEADER_BYTES = 28;
    public static final int HOP_MICROS = 10_000;
    public static final int SILENT_FRAME = 0;

    public static String[] libToLoad = new String[0];

    private static final int BANDS = 33;
    private static final double FIRST_BAND_HZ = 250;
    private static final double BAND_STEP_HZ = 100;
    private static final int BLOCKS_PER_FRAME = 9;
    private static final double SILENCE_MEAN_SQUARE = 1e-7;

    private final int rate;
    private final int blockLength;
    private final double[] window;
    private final double[] coefficients = new double[BANDS];
    private final double[][] blockEnergies = new double[BLOCKS_PER_FRAME][BANDS + 1];
    private final double[] windowed;
    private float[] pending = new float[0];
    private int pendingCount;
    private long pendingStart;
    private long sampleCount;
    private long nextBlock;
    private int[] hashes = new int[64];
    private int frameCount;
    private boolean closed;

    public SigX(SigType type, SampleRate sampleRate, SigOptions options) {
        Objects.requireNonNull(type);
        Objects.requireNonNull(options);
        rate = sampleRate.getHz();
        blockLength = Math.round(rate / 50f);
        window = new double[blockLength];
        windowed = new double[blockLength];
        for (int n = 0; n < blockLength; n++) {
            window[n] = 0.5 - 0.5 * Math.cos(2 * Math.PI * (n + 0.5) / blockLength);
        }
        for (int b = 0; b < BANDS; b++) {
            coefficients[b] = 2 * Math.cos(2 * Math.PI * (FIRST_BAND_HZ + b * BAND_STEP_HZ) / rate);
        }
    }

    public static boolean isLoaded() {
        return true;
    }

    /** Adds {@code sampleCount} samples read from {@code pcm16le} to the signature. */
    public synchronized void flow(byte[] pcm16le, int sampleCount) {
        checkOpen();
        if (pendingCount + sampleCount > pending.length) {
            pending = Arrays.copyOf(pending, Math.max(2 * pending.length, pendingCount + sampleCount));
        }
        for (int i = 0; i < sampleCount; i++) {
            short sample = (short) ((pcm16le[2 * i] & 0xFF) | (pcm16le[2 * i + 1] << 8));
            pending[pendingCount++] = sample / 32768f;
        }
        this.sampleCount += sampleCount;
        long start;
        while ((start = nextBlock * rate / 100) + blockLength <= this.sampleCount) {
            measureBlock((int) (start - pendingStart));
            nextBlock++;
        }
        // Keeps only the samples that the next block still needs.
        int drop = (int) (Math.min(nextBlock * rate / 100, this.sampleCount) - pendingStart);
        System.arraycopy(pending, drop, pending, 0, pendingCount - drop);
        pendingCount -= drop;
        pendingStart += drop;
    }

    private void measureBlock(int offset) {
        double[] energies = blockEnergies[(int) (nextBlock % BLOCKS_PER_FRAME)];
        double power = 0;
        for (int n = 0; n < blockLength; n++) {
            double x = pending[offset + n];
            power += x * x;
            windowed[n] = x * window[n];
        }
        for (int b = 0; b < BANDS; b++) {
            double c = coefficients[b];
            double s1 = 0;
            double s2 = 0;
            for (int n = 0; n < blockLength; n++) {
                double s0 = windowed[n] + c * s1 - s2;
                s2 = s1;
                s1 = s0;
            }
            energies[b] = s1 * s1 + s2 * s2 - c * s1 * s2;
        }
        energies[BANDS] = power;
        if (nextBlock >= BLOCKS_PER_FRAME - 1) {
            addFrame();
        }
    }

    private void addFrame() {
        double[] frame = new double[BANDS + 1];
        for (double[] block : blockEnergies) {
            for (int b = 0; b <= BANDS; b++) {
                frame[b] += block[b];
            }
        }
        int hash = SILENT_FRAME;
        if (frame[BANDS] / (BLOCKS_PER_FRAME * blockLength) >= SILENCE_MEAN_SQUARE) {
            hash = 1 << 31;
            for (int b = 1; b < BANDS - 1; b++) {
                if (frame[b] * frame[b] > frame[b - 1] * frame[b + 1]) {
                    hash |= 1 << (b - 1);
                }
            }
        }
        if (frameCount == hashes.length) {
            hashes = Arrays.copyOf(hashes, 2 * frameCount);
        }
        hashes[frameCount++] = hash;
    }

    /** The signature of all audio flowed since creation or the last reset. */
    public synchronized byte[] getSignature() {
        checkOpen();
        ByteBuffer out = ByteBuffer.allocate(HEADER_BYTES + 4 * frameCount);
        out.putInt(MAGIC).putInt(VERSION).putInt(rate).putInt(HOP_MICROS).putInt(frameCount).putLong(sampleCount);
        out.asIntBuffer().put(hashes, 0, frameCount);
        return out.array();
    }

    /** Seconds of audio flowed since creation or the last reset. */
    public synchronized float getSampleSeconds() {
        return (float) sampleCount / rate;
    }

    public synchronized void reset() {
        checkOpen();
        pendingCount = 0;
        pendingStart = 0;
        sampleCount = 0;
        nextBlock = 0;
        frameCount = 0;
    }

    public synchronized void close() {
        closed = true;
        pending = new float[0];
        hashes = new int[0];
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("SigX is closed");
        }
    }
}
