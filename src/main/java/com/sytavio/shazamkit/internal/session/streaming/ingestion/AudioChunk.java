/*
 * Holds one block of audio: a byte buffer, how many of its leading bytes are valid, and a
 * timestamp in ms. The producer reads these chunks from a RingBufferReader and passes all three
 * values to the signature generator's append. The setters let the same chunk object be filled
 * again.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion;

public final class AudioChunk {

    private byte[] data;

    private int meaningfulLengthInBytes;

    private long timestampInMs;

    public AudioChunk(int chunkSize) {
        this.data = new byte[chunkSize];
        // A new chunk counts its whole buffer as valid, and its timestamp starts at 0.
        this.meaningfulLengthInBytes = chunkSize;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final int getMeaningfulLengthInBytes() {
        return this.meaningfulLengthInBytes;
    }

    public final long getTimestampInMs() {
        return this.timestampInMs;
    }

    public final void setData(byte[] data) {
        data.getClass();
        this.data = data;
    }

    public final void setMeaningfulLengthInBytes(int meaningfulLengthInBytes) {
        this.meaningfulLengthInBytes = meaningfulLengthInBytes;
    }

    public final void setTimestampInMs(long timestampInMs) {
        this.timestampInMs = timestampInMs;
    }
}
