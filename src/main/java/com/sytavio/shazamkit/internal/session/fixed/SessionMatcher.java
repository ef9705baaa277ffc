package com.sytavio.shazamkit.internal.session.fixed;

import u3.k_2;
import u3.u_2;

import z4.Continuation;

public interface SessionMatcher {

    /**
     * Uses the coroutine convention: it may return a suspension marker and resume through
     * completion.
     */
    Object matchSignature(u_2 signature, Continuation<? super k_2> completion);
}
