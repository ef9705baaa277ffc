/*
 * Declares recognizing a signature under a tag id; the Outcome, a RecognitionResult or
 * RecognitionError, is delivered through the coroutine continuation.
 */
package com.sytavio.shazamkit.internal.catalog;

import com.sytavio.shazamkit.internal.catalog.model.RecognitionError;
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult;

import shazamkit.Outcome;
import shazamkit.Signature;

import kotlin.coroutines.Continuation;

public interface RecognitionUseCase {

    Object recognize(Signature signature, TagId tagId, Continuation<? super Outcome<RecognitionResult, RecognitionError>> continuation);
}
