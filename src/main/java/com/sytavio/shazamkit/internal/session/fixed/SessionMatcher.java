/*
 * Matches one signature as a Kotlin suspending call, delivering the MatchResult through the
 * continuation.
 */
package com.sytavio.shazamkit.internal.session.fixed;

import kotlin.coroutines.Continuation;

import shazamkit.MatchResult;
import shazamkit.Signature;

public interface SessionMatcher {

    Object matchSignature(Signature signature, Continuation<? super MatchResult> completion);
}
