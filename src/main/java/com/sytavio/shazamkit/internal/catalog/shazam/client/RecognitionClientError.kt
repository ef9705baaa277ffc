/*
 * Pairs a recognition client error category with its optional underlying throwable.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client

data class RecognitionClientError(
    val type: RecognitionClientErrorType,
    val cause: Throwable? = null
)
