/*
 * Wraps a MatchError with an optional cause; isRecoverable defaults to false.
 */
package com.sytavio.shazamkit.internal.catalog.model

import shazamkit.MatchError

internal data class RecognitionError(
    val matchError: MatchError,
    val cause: Throwable?,
    val isRecoverable: Boolean = false
)
