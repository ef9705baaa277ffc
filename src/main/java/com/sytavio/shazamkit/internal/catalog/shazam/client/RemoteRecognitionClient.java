/*
 * Declares the remote recognition contract: a signature and tag id go in, and the continuation
 * receives either the server ResponseBody or a RecognitionClientError as an Outcome.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client;

import com.sytavio.shazamkit.internal.catalog.TagId;

import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody;

import shazamkit.Outcome;
import shazamkit.Signature;

import kotlin.coroutines.Continuation;

public interface RemoteRecognitionClient {

    /**
     * Recognizes a given {@link Signature}.
     */
    Object recognize(
            Signature recognitionRequest,
            TagId tagId,
            Continuation<? super Outcome<ResponseBody, RecognitionClientError>> continuation
    );
}
