package com.sytavio.shazamkit.internal.catalog.shazam.client;

import com.sytavio.shazamkit.internal.catalog.TagId;

import u3.RecognitionRequest;
import u3.RecognitionResponse;

import z4.Continuation;

/**
 * Takes the tag id alongside the request; the response reaches the caller through the
 * continuation.
 */
public interface RemoteRecognitionClient {

    /**
     * Recognizes a given {@link RecognitionRequest}.
     */
    Object recognize(
            RecognitionRequest recognitionRequest,
            TagId tagId,
            Continuation<? super RecognitionResponse> continuation
    );
}
