/*
 * Accumulates appended audio buffers, each with a valid length and a timestamp, into a signature
 * that can be built at once or awaited until it reaches a duration.
 */
package com.sytavio.shazamkit.internal.session.streaming;

import kotlin.coroutines.Continuation;

import shazamkit.Signature;

public interface StreamingSignatureGenerator {

    void append(byte[] bufferData, int meaningfulBufferLengthInBytes, long bufferTimestampInMs);
    
    Signature generateSignature();

    Object generateSignatureWithAtLeastDurationMs(long durationMs, Continuation<? super Signature> completion);

    long getAudioDurationMs();
}
