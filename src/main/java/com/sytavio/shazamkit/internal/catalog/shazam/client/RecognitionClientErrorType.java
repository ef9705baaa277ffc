package com.sytavio.shazamkit.internal.catalog.shazam.client;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Errors that can occur while recognizing a given signature.
 */
public enum RecognitionClientErrorType {

    /**
     * Unauthorized request
     */
    UNAUTHORIZED,

    /**
     * Recognition server error
     */
    SERVER_ERROR,

    /**
     * Failure in local on-device recognition
     */
    LOCAL_RECOGNITION_ERROR,

    /**
     * Unknown failure
     */
    UNKNOWN,

    /**
     * Invalid signature data
     */
    INVALID_SIGNATURE,

    /**
     * Invalid signature duration
     */
    INVALID_SIGNATURE_DURATION;

    private static final EnumEntries $ENTRIES;

    static {
        // Built once from values() in declaration order. Reordering the constants changes both the
        // ordinals and the entry order.
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
