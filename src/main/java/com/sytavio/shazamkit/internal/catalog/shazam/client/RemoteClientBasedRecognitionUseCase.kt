/*
 * Adapts the remote recognition client to the RecognitionUseCase contract by converting both
 * branches of the client's outcome: client errors go through the error mapper, and response bodies
 * go through the result mapper.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client

import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.TagId
import shazamkit.Outcome
import shazamkit.Signature

internal class RemoteClientBasedRecognitionUseCase(
    private val recognitionClient: RemoteRecognitionClient,
    private val mapResponseBodyToRecognitionResult: ResponseBodyRecognitionResultMapper,
    private val mapRecognitionClientErrorToRecognitionError: RecognitionClientErrorMapper
) : RecognitionUseCase {
    /**
     * The same signature is sent to the client and also handed to the body mapper, so the result
     * mapper sees the query audio alongside the response.
     */
    override suspend fun recognize(signature: Signature, id: TagId) =
        when (val result = recognitionClient.recognize(signature, id)) {
            is Outcome.Error -> Outcome.Error(mapRecognitionClientErrorToRecognitionError(result.error))
            is Outcome.Success -> Outcome.Success(mapResponseBodyToRecognitionResult(signature, result.value))
        }
}
