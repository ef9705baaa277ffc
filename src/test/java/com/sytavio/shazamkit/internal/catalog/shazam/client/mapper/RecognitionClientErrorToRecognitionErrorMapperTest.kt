/*
 * Checks that each client error type maps to a MatchError, with the cause passed through.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.mapper

import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientErrorType
import org.junit.Assert.assertEquals
import org.junit.Test
import shazamkit.MatchError
import java.io.IOException

class RecognitionClientErrorToRecognitionErrorMapperTest {

    @Test
    fun eachClientErrorTypeHasItsMatchErrorAndOnlyServerErrorsAreRecoverable() {
        // SERVER_ERROR, UNKNOWN and LOCAL_RECOGNITION_ERROR all become MATCH_ATTEMPT_FAILED; only
        // the third RecognitionError argument tells them apart.
        val expected = mapOf(
            RecognitionClientErrorType.UNAUTHORIZED to MatchError.UNAUTHORIZED,
            RecognitionClientErrorType.INVALID_SIGNATURE to MatchError.INVALID_SIGNATURE,
            RecognitionClientErrorType.INVALID_SIGNATURE_DURATION to MatchError.INVALID_SIGNATURE_DURATION,
            RecognitionClientErrorType.SERVER_ERROR to MatchError.MATCH_ATTEMPT_FAILED,
            RecognitionClientErrorType.UNKNOWN to MatchError.MATCH_ATTEMPT_FAILED,
            RecognitionClientErrorType.LOCAL_RECOGNITION_ERROR to MatchError.MATCH_ATTEMPT_FAILED
        )
        // One shared cause lets equality prove that the mapper keeps the same throwable.
        val cause = IOException()
        for ((type, matchError) in expected) {
            // The expected recoverable flag is true only for SERVER_ERROR, so a failed attempt
            // from an unknown or local error is not marked recoverable.
            assertEquals(
                RecognitionError(matchError, cause, type == RecognitionClientErrorType.SERVER_ERROR),
                RecognitionClientErrorToRecognitionErrorMapper.INSTANCE.invoke(RecognitionClientError(type, cause))
            )
        }
    }
}
