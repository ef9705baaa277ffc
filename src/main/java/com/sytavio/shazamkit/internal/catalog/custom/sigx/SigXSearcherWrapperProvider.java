/*
 * Builds a searcher wrapper from raw signatures by collecting each signature's bytes, in input
 * order, into a byte[][] and constructing SigXSearcherWrapper120 with High density; the untyped
 * invoke casts to RawSignature[] and delegates.
 */
package com.sytavio.shazamkit.internal.catalog.custom.sigx;

import com.sytavio.recognition.Searcher;
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class SigXSearcherWrapperProvider implements Function1 {

    public SigXSearcherWrapper invoke(RawSignature[] signatures) {
        ArrayList<byte[]> data = new ArrayList<>(signatures.length);
        for (RawSignature signature : signatures) {
            data.add(signature.getData());
        }
        // A zero-length array argument makes toArray allocate one of the right size; an empty
        // input gives an empty array.
        byte[][] signatureData = data.toArray(new byte[0][]);
        // Density is always High, whatever the input.
        Searcher.Density density = Searcher.Density.High;
        return new SigXSearcherWrapper120(signatureData, density);
    }

    @Override
    public Object invoke(Object signatures) {
        return invoke((RawSignature[]) signatures);
    }
}
