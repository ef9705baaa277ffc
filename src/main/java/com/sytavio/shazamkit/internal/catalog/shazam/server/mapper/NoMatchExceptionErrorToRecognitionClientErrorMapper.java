/*
 * Maps the list of exceptions from a server no-match response to a single RecognitionClientError.
 * Only the code of the first exception is read. Two known codes map to the signature error types,
 * and everything else becomes UNKNOWN, including a null code or an empty list.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.mapper;

import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError;
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientErrorType;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Exceptions;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NoMatchExceptionErrorToRecognitionClientErrorMapper implements Function1 {
    /**
     * Compared by exact string equality with the code of the first exception.
     */
    private static final String INVALID_SIG_CODE = "sh.001";
    private static final String INVALID_SIG_DURATION_CODE = "sh.002";
    public static final NoMatchExceptionErrorToRecognitionClientErrorMapper INSTANCE = new NoMatchExceptionErrorToRecognitionClientErrorMapper();

    private NoMatchExceptionErrorToRecognitionClientErrorMapper() {}

    // Only the first server exception decides the error type.
    public RecognitionClientError invoke(List<Exceptions> list) {
        // firstOrNull gives null for an empty list, which then falls through to UNKNOWN.
        Exceptions exceptions = (Exceptions) CollectionsKt.firstOrNull(list);
        String code;
        if (exceptions != null) {
            code = exceptions.getCode();
        } else {
            code = null;
        }
        // Intrinsics.areEqual is null-safe, so a missing code simply matches neither constant.
        RecognitionClientErrorType errorType = Intrinsics.areEqual(code, INVALID_SIG_CODE)
                ? RecognitionClientErrorType.INVALID_SIGNATURE
                : Intrinsics.areEqual(code, INVALID_SIG_DURATION_CODE)
                        ? RecognitionClientErrorType.INVALID_SIGNATURE_DURATION
                        : RecognitionClientErrorType.UNKNOWN;
        // The second constructor argument is always passed as null here.
        return new RecognitionClientError(errorType, null);
    }

    /**
     * Generic entry point; the argument must be a List of Exceptions for the cast and element
     * reads to hold.
     */
    @Override
    public Object invoke(Object o) {
        return invoke((List) o);
    }
}
