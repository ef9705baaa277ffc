/*
 * Builds the log line for a chunk skipped after the signature reached its maximum duration. It
 * keeps the chunk itself, so the timestamp is read only when lazyLog invokes it, which happens
 * only while logging is enabled.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SkippedAudioChunkMessage extends Lambda implements Function0 {
    final com.sytavio.shazamkit.internal.session.streaming.ingestion.AudioChunk $audioChunk;

    public SkippedAudioChunkMessage(com.sytavio.shazamkit.internal.session.streaming.ingestion.AudioChunk audioChunk) {
        super(0);
        this.$audioChunk = audioChunk;
    }

    @Override
    public final String invoke() {
        return new StringBuilder().append("Signature Duration reached. Skipped AudioChunk with timestamp:").append(this.$audioChunk.getTimestampInMs()).toString();
    }
}
