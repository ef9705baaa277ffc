/*
 * Copies bytes through System.arraycopy after throwing NullPointerException for a null source or
 * destination; bad positions or lengths throw IndexOutOfBoundsException.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion;

public final class SystemBasedArrayCopyUtil implements ArrayCopyUtil {
    
    public static final SystemBasedArrayCopyUtil INSTANCE = new SystemBasedArrayCopyUtil();

    private SystemBasedArrayCopyUtil() {
    }

    @Override
    public void arrayCopy(byte[] source, int sourcePos, byte[] destination, int destinationPos, int length) {
        source.getClass();
        destination.getClass();
        System.arraycopy(source, sourcePos, destination, destinationPos, length);
    }
}
