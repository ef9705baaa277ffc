/*
 * Declares on-device matching in two coroutine steps: preparing the searcher, then searching a
 * query signature for a local recognition result.
 */
package com.sytavio.shazamkit.internal.catalog.custom;

import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognition;

import shazamkit.Signature;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface LocalSearcher {
    Object prepareForRecognition(Continuation<? super Unit> continuation);

    Object search(Signature query, Continuation<? super LocalRecognition> continuation);
}
