/*
 * Runs a LocalSearcher over a signature and returns the search's LocalRecognition as an Outcome. A
 * thrown failure first goes to throwIfCancellationException. Whatever remains becomes a
 * LOCAL_RECOGNITION_ERROR that keeps the original throwable.
 */
package com.sytavio.shazamkit.internal.catalog.custom.client

import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientErrorType
import com.sytavio.shazamkit.internal.extensions.mapError
import com.sytavio.shazamkit.internal.extensions.throwIfCancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shazamkit.Outcome
import shazamkit.Signature

internal class LocalSearcherBasedLocalRecognitionClient(
    private val localSearcher: LocalSearcher,
    private val dispatcherDefault: CoroutineDispatcher
) : LocalRecognitionClient {
    override suspend fun recognize(
        signature: Signature,
        id: TagId
    ): Outcome<LocalRecognition, RecognitionClientError> {
        // The searcher call runs on dispatcherDefault, and the caller suspends until it finishes.
        return withContext(dispatcherDefault) {
            runCatching { localSearcher.search(signature) }
                .onFailure { it.throwIfCancellationException() }
                .mapError { error -> RecognitionClientError(RecognitionClientErrorType.LOCAL_RECOGNITION_ERROR, error) }
        }
    }
}
