/*
 * Declares the on-device recognition contract: a signature and tag id go in, and the outcome comes
 * back through the Kotlin continuation as either a LocalRecognition or a RecognitionClientError.
 */
package com.sytavio.shazamkit.internal.catalog.custom.client;

import com.sytavio.shazamkit.internal.catalog.TagId;

import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError;

import shazamkit.Outcome;
import shazamkit.Signature;

import kotlin.coroutines.Continuation;

public interface LocalRecognitionClient {

    /**
     * Recognizes a given {@link Signature}.
     */
    Object recognize(
            Signature recognitionRequest,
            TagId tagId,
            Continuation<? super Outcome<LocalRecognition, RecognitionClientError>> continuation
    );
}
