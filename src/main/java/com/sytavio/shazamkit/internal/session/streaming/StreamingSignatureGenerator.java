package com.sytavio.shazamkit.internal.session.streaming;

import u3.u_2;

import z4.Continuation;

public interface StreamingSignatureGenerator {

    /**
     * Only the first meaningfulBufferLengthInBytes bytes of bufferData count as audio.
     */
    void append(byte[] bufferData, int meaningfulBufferLengthInBytes, long bufferTimestampInMs);
    
    u_2 generateSignature();

    Object generateSignatureWithAtLeastDurationMs(long durationMs, Continuation<? super u_2> completion);

    long getAudioDurationMs();
}
