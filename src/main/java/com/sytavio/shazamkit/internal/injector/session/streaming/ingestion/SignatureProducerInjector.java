/*
 * Assembles a SignatureGeneratorBackedSignatureProducer from the caller's Sigx-based signature
 * generator, a RingBufferReader of AudioChunk values and the catalog, plus an executor created
 * here.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.ingestion;

import com.sytavio.shazamkit.internal.session.SigxBasedSignatureGenerator;
import com.sytavio.shazamkit.internal.session.streaming.ingestion.AudioChunk;
import com.sytavio.shazamkit.internal.session.streaming.ingestion.RingBufferReader;
import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureGeneratorBackedSignatureProducer;
import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureProducer;

import java.util.Objects;
import java.util.concurrent.Executors;

import shazamkit.Catalog;

public final class SignatureProducerInjector {

  public static final SignatureProducerInjector INSTANCE = new SignatureProducerInjector();

  private SignatureProducerInjector() {}

  public SignatureProducer signatureProducer(SigxBasedSignatureGenerator sigxBasedSignatureGenerator,
      RingBufferReader<AudioChunk> ringBufferReader, Catalog catalog) {
    // Every producer gets its own new single-thread executor, so the work submitted to it runs one
    // task at a time and in order, and no thread is shared between producers; this class keeps no
    // reference to the executor.
    return new SignatureGeneratorBackedSignatureProducer(
        Objects.requireNonNull(Executors.newSingleThreadExecutor()), sigxBasedSignatureGenerator,
        ringBufferReader, catalog);
  }
}
