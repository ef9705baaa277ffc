// Stand-in for the native signature core, which cannot be had; written for this project.
package com.sytavio.recognition;

import com.sytavio.sig.SampleRate;
import com.sytavio.sigx.SigX;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Finds a query signature's frames inside catalog signatures built by {@link SigX}: at every
 * frame offset it counts differing hash bits (a silent catalog frame under a sounding query frame
 * counts as all bits wrong) and keeps the lowest bit error rate under MAX_BIT_ERROR_RATE.
 * The query may run past the end of a catalog signature if enough of it overlaps.
 */
public final class Searcher {

    private static final int HASH_BITS = 0x7FFFFFFF;
    private static final int BITS_PER_FRAME = 31;
    private static final double MAX_BIT_ERROR_RATE = 0.25;
    private static final int MIN_FRAMES = 100;

    private int[][] catalog;

    public Searcher(byte[][] signatures, Density density) {
        Objects.requireNonNull(density);
        catalog = new int[signatures.length][];
        for (int i = 0; i < signatures.length; i++) {
            catalog[i] = hashes(ByteBuffer.wrap(signatures[i]));
        }
    }

    public static boolean isLoaded() {
        return true;
    }

    /** Seconds of audio the signature covers. */
    public static float durationSeconds(byte[] signature) {
        ByteBuffer in = ByteBuffer.wrap(signature);
        hashes(in);
        return (float) in.getLong(20) / in.getInt(8);
    }

    private static int[] hashes(ByteBuffer in) {
        int frames = in.capacity() >= SigX.HEADER_BYTES ? in.getInt(16) : -1;
        if (frames < 0 || in.getInt(0) != SigX.MAGIC || in.getInt(4) != SigX.VERSION
                || in.getInt(12) != SigX.HOP_MICROS || in.getLong(20) < 0
                || in.capacity() != SigX.HEADER_BYTES + 4L * frames) {
            throw new IllegalArgumentException("Not a signature");
        }
        SampleRate.fromInt(in.getInt(8));
        int[] hashes = new int[frames];
        in.position(SigX.HEADER_BYTES);
        in.asIntBuffer().get(hashes);
        return hashes;
    }

    /** The catalog signature best matching {@code query}, or null when none does. */
    public synchronized Result search(byte[] query) {
        if (catalog == null) {
            throw new IllegalStateException("Searcher is closed");
        }
        int[] q = hashes(ByteBuffer.wrap(query));
        int sounding = 0;
        for (int hash : q) {
            sounding += hash == SigX.SILENT_FRAME ? 0 : 1;
        }
        int minOverlap = Math.max(MIN_FRAMES, sounding / 2);
        if (sounding < MIN_FRAMES) {
            return null;
        }
        Result best = null;
        double bestRate = MAX_BIT_ERROR_RATE;
        for (int id = 0; id < catalog.length; id++) {
            int[] c = catalog[id];
            for (int offset = 0; offset + minOverlap <= c.length; offset++) {
                // Errors beyond this cannot beat the best rate, whatever the overlap.
                long limit = (long) Math.ceil(bestRate * sounding * BITS_PER_FRAME);
                long errors = 0;
                int bits = 0;
                int overlap = 0;
                int end = Math.min(q.length, c.length - offset);
                for (int i = 0; i < end && errors < limit; i++) {
                    if (q[i] != SigX.SILENT_FRAME) {
                        int other = c[offset + i];
                        errors += other == SigX.SILENT_FRAME ? BITS_PER_FRAME : Integer.bitCount((q[i] ^ other) & HASH_BITS);
                        bits += BITS_PER_FRAME;
                        overlap++;
                    }
                }
                if (errors < limit && overlap >= minOverlap && (double) errors / bits < bestRate) {
                    bestRate = (double) errors / bits;
                    best = new Result(id, offset * (SigX.HOP_MICROS / 1e6f));
                }
            }
        }
        return best;
    }

    public synchronized void close() {
        catalog = null;
    }

    public enum Density {
        Low,
        Medium,
        High
    }

    /** A match: catalog index, speed and frequency skew (always 0 here) and the query's start. */
    public static final class Result {
        public long id;
        public Float tskew;
        public Float fskew;
        public float offset_seconds;

        Result(long id, float offsetSeconds) {
            this.id = id;
            this.tskew = 0f;
            this.fskew = 0f;
            this.offset_seconds = offsetSeconds;
        }
    }
}
