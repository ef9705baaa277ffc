package com.sytavio.shazamkit.internal.catalog.shazam.client

import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Exceptions
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody
import shazamkit.Signature

/**
 * Maps the service's response body, with the signature it answers, to a recognition result.
 */
internal typealias ResponseBodyRecognitionResultMapper = (Signature, ResponseBody) -> RecognitionResult

internal typealias RecognitionClientErrorMapper = (RecognitionClientError) -> RecognitionError

/**
 * Maps the exceptions of a response that matched nothing to a client error.
 */
internal typealias NoMatchErrorsToRecognitionClientErrorMapper = (List<Exceptions>) -> RecognitionClientError
