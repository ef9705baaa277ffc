/*
 * Supplies the fixed log text the producer's read loop passes to lazyLog when a read is
 * interrupted; one shared INSTANCE is used because it captures nothing.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SignatureGeneratorBackedSignatureProducer$processBufferToSignature$1$2 extends Lambda implements Function0 {

    public static final SignatureGeneratorBackedSignatureProducer$processBufferToSignature$1$2 INSTANCE = new SignatureGeneratorBackedSignatureProducer$processBufferToSignature$1$2();

    public SignatureGeneratorBackedSignatureProducer$processBufferToSignature$1$2() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "ShazamKit Core component interrupted while processing audio.";
    }
}
