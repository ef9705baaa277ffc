package com.sytavio.shazamkit.internal.session.streaming.recognition

import shazamkit.MatchResult

/** Matches the streamed audio until there is a result. */
interface StreamingSessionMatcher {
    suspend fun collectMatch(): MatchResult
}
