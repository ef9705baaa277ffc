package com.sytavio.shazamkit.internal.session.streaming.ingestion;

import i0.j0_2;

import i1.f0_2;

import m0.d0_2;
import m0.x_2;
import m0.y_2;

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
        switch (kind) {
            // Kind 0 requires a SignatureGeneratorBackedSignatureProducer target and passes flag
            // as clearInputChunks.
            case 0:
                SignatureGeneratorBackedSignatureProducer.runSignatureProduction((SignatureGeneratorBackedSignatureProducer) target, flag);
                return;
            // Any other kind requires an f0_2 target.
            default:
                y_2 holder = ((f0_2) target).b;
                String tag = j0_2.a_3;
                d0_2 component = holder.a;
                // Z is written and event 23 is sent only when the flag changes, so repeated equal
                // values send nothing.
                if (component.Z != flag) {
                    component.Z = flag;
                    component.n.e(23, new x_2(flag));
                    return;
                }
                return;
        }
    }
}
