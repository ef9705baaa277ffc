/*
 * Exposes the current signature and an audio duration in milliseconds.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion;

import shazamkit.Signature;

public interface SignatureProvider {

    long getAudioDurationMs();

    Signature getSignature();
}
