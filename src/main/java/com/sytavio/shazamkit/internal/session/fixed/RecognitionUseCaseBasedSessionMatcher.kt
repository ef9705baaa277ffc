/*
 * Recognizes one signature through the recognition use case and turns the outcome into a
 * MatchResult, which in every branch carries the queried signature.
 */
package com.sytavio.shazamkit.internal.session.fixed

import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.TagId
import java.util.UUID
import shazamkit.MatchResult
import shazamkit.Outcome
import shazamkit.Signature

/** [SessionMatcher] that recognizes signatures through a [RecognitionUseCase]. */
internal class RecognitionUseCaseBasedSessionMatcher(
    private val recognitionUseCase: RecognitionUseCase,
    private val mapMatchToMatchedMediaItem: AnyToMatchedMediaItem,
    private val mapRecognitionErrorToShazamKitMatchException: AnyToMatchFailure,
) : SessionMatcher {

    override suspend fun matchSignature(signature: Signature): MatchResult {
        // Each call tags the request with a new random UUID, so separate attempts never share a
        // tag id.
        val result = recognitionUseCase.recognize(signature, TagId(UUID.randomUUID()))

        // Errors pass through the error mapper into Error. A non-empty match list is mapped item
        // by item into Match, and an empty list gives NoMatch rather than a Match with no items.
        return when (result) {
            is Outcome.Error -> result.error
                .let(mapRecognitionErrorToShazamKitMatchException)
                .let { MatchResult.Error(it, signature) }

            is Outcome.Success -> result.value.matches
                .takeIf { it.isNotEmpty() }
                ?.map(mapMatchToMatchedMediaItem)
                ?.let { MatchResult.Match(it, signature) }
                ?: MatchResult.NoMatch(signature)
        }
    }
}
