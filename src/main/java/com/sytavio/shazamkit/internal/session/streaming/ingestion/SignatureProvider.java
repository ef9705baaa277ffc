package com.sytavio.shazamkit.internal.session.streaming.ingestion;

import u3.u_2;

/**
 * A read-only view of the signature being built and its audio length in milliseconds.
 */
public interface SignatureProvider {

    long getAudioDurationMs();

    u_2 getSignature();
}
