/*
 * Feeds audio chunks from a ring buffer into a signature generator on an executor thread.
 * startProducingSignature submits one looping task through DispatchingRunnable. That task holds
 * mutex while it reads chunks and appends them, until the thread is interrupted or running turns
 * false. Once the generator's duration passes the catalog maximum, further chunks are read but
 * only logged, not appended. stopProducingSignature clears running, shuts down and resets the
 * generator, then interrupts the worker through shutdownNow.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion;

import com.sytavio.shazamkit.internal.log.ShazamKitLogger;
import com.sytavio.shazamkit.internal.session.SigxBasedSignatureGenerator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import shazamkit.Catalog;
import shazamkit.Signature;

public final class SignatureGeneratorBackedSignatureProducer implements SignatureProducer {
    private final ExecutorService executorService;
    private final Catalog catalog;
    private final Object mutex = new Object();
    private final RingBufferReader<AudioChunk> ringBufferReader;
    private final SigxBasedSignatureGenerator signatureGenerator;
    /**
     * running is checked before every read and again after each read returns, so a chunk read
     * after stop is not appended.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    public SignatureGeneratorBackedSignatureProducer(ExecutorService executorService, SigxBasedSignatureGenerator signatureGenerator, RingBufferReader<AudioChunk> ringBufferReader, Catalog catalog) {
        executorService.getClass();
        signatureGenerator.getClass();
        ringBufferReader.getClass();
        catalog.getClass();
        this.executorService = executorService;
        this.signatureGenerator = signatureGenerator;
        this.ringBufferReader = ringBufferReader;
        this.catalog = catalog;
    }

    public static void runSignatureProduction(SignatureGeneratorBackedSignatureProducer producer, boolean clearInputChunks) {
        produceSignature(producer, clearInputChunks);
    }

    private final boolean currentSignatureHasNotExceededMaxLength() {
        // Equality still counts as within the limit; the duration only drops again when the
        // generator is reset.
        return this.signatureGenerator.getAudioDurationMs() <= this.catalog.getMaximumQuerySignatureDurationInMs();
    }

    private final void processBufferToSignature(boolean clearInputChunks) {
        synchronized (this.mutex) {
            // The flag decides where reading starts: seekOldest(1) when clearing input chunks,
            // otherwise seekBackFromLatest(1).
            if (clearInputChunks) {
                this.ringBufferReader.seekOldest(1);
            } else {
                this.ringBufferReader.seekBackFromLatest(1L);
            }
            while (true) {
                // Thread.interrupted also clears the interrupt status, so the loop ends on either
                // an interrupt or a stop.
                if (Thread.interrupted() || !this.running.get()) {
                    break;
                }
                try {
                    // read can block; shutdownNow interrupts the worker, and the
                    // InterruptedException below then ends the loop.
                    AudioChunk audioChunk = this.ringBufferReader.read();
                    if (this.running.get()) {
                        if (currentSignatureHasNotExceededMaxLength()) {
                            this.signatureGenerator.append(audioChunk.getData(), audioChunk.getMeaningfulLengthInBytes(), audioChunk.getTimestampInMs());
                        } else {
                            ShazamKitLogger.INSTANCE.lazyLog(new SkippedAudioChunkMessage(audioChunk));
                        }
                    }
                } catch (InterruptedException e) {
                    ShazamKitLogger.INSTANCE.lazyLog(SignatureGeneratorBackedSignatureProducer$processBufferToSignature$1$2.INSTANCE);
                    break;
                }
            }
        }
    }

    private static final void produceSignature(SignatureGeneratorBackedSignatureProducer signatureGeneratorBackedSignatureProducer, boolean clearInputChunks) {
        signatureGeneratorBackedSignatureProducer.getClass();
        signatureGeneratorBackedSignatureProducer.processBufferToSignature(clearInputChunks);
    }

    @Override
    public long getAudioDurationMs() {
        return this.signatureGenerator.getAudioDurationMs();
    }

    @Override
    public Signature getSignature() {
        return this.signatureGenerator.generateSignature();
    }

    @Override
    public void resetSignature() {
        // Locking on the generator keeps reset from interleaving with stopProducingSignature,
        // which takes the same lock.
        synchronized (this.signatureGenerator) {
            this.signatureGenerator.reset$library_release();
        }
    }

    @Override
    public void startProducingSignature(boolean clearInputChunks) {
        // A start while already running is ignored, so only one production task is submitted until
        // a stop.
        if (this.running.get()) {
            return;
        }
        this.running.set(true);
        this.executorService.submit(new DispatchingRunnable(this, clearInputChunks, 0));
    }

    @Override
    public void stopProducingSignature() {
        // running is cleared first so the loop exits at its next check, and the generator is shut
        // down and reset before the worker is interrupted; the executor rejects any later submit
        // with RejectedExecutionException.
        synchronized (this.signatureGenerator) {
            this.running.set(false);
            this.signatureGenerator.shutdown$library_release();
            this.signatureGenerator.reset$library_release();
            this.executorService.shutdownNow();
        }
    }
}
