package com.sytavio.shazamkit.internal.session.streaming.ingestion;

public interface ArrayCopyUtil {

    /**
     * Copies length bytes of source from sourcePos into destination at destinationPos.
     */
    void arrayCopy(byte[] source, int sourcePos, byte[] destination, int destinationPos, int length);
}
