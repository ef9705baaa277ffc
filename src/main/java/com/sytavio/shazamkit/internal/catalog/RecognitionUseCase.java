package com.sytavio.shazamkit.internal.catalog;

import api.RecognitionResult;
import api.Signature;

import coroutines.Continuation;

public interface RecognitionUseCase {

    /**
     * The recognition result for the signature and tag is delivered through the continuation.
     */
    Object recognize(Signature signature, TagId tagId, Continuation<? super RecognitionResult> continuation);
}
