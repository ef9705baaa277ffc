/*
 * Runs a task chosen by kind. Kind 0 starts signature production on a
 * SignatureGeneratorBackedSignatureProducer, passing the flag as clearInputChunks.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion;

// Shared runnable; the kind selects which task runs with the given target and flag.
public final class DispatchingRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DispatchingRunnable(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        // Any kind other than 0 returns without doing anything; kind 0 needs the target to be a
        // SignatureGeneratorBackedSignatureProducer, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                SignatureGeneratorBackedSignatureProducer.runSignatureProduction((SignatureGeneratorBackedSignatureProducer) target, flag);
                return;
        }
    }
}
