/*
 * Converts a client-side RecognitionClientError into the catalog RecognitionError. It narrows the
 * client error types to the smaller MatchError set and records whether the failure was a server
 * error. Callers reach the stateless mapper through INSTANCE; the Object overload of invoke casts
 * and delegates to the typed one.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.mapper;

import com.sytavio.shazamkit.internal.catalog.model.RecognitionError;
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError;
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientErrorType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

import shazamkit.MatchError;

public final class RecognitionClientErrorToRecognitionErrorMapper implements Function1 {
    public static final RecognitionClientErrorToRecognitionErrorMapper INSTANCE = new RecognitionClientErrorToRecognitionErrorMapper();

    private RecognitionClientErrorToRecognitionErrorMapper() {
    }

    public RecognitionError invoke(RecognitionClientError error) {
        MatchError matchErrorType;
        switch (error.getType()) {
            case UNAUTHORIZED:
                matchErrorType = MatchError.UNAUTHORIZED;
                break;
            case INVALID_SIGNATURE:
                matchErrorType = MatchError.INVALID_SIGNATURE;
                break;
            case INVALID_SIGNATURE_DURATION:
                matchErrorType = MatchError.INVALID_SIGNATURE_DURATION;
                break;
            // Server, unknown and local recognition failures all become MATCH_ATTEMPT_FAILED, so
            // they can't be told apart by the match error alone. The boolean passed below keeps
            // the server case distinguishable.
            case SERVER_ERROR:
            case UNKNOWN:
            case LOCAL_RECOGNITION_ERROR:
                matchErrorType = MatchError.MATCH_ATTEMPT_FAILED;
                break;
            // Reached only if RecognitionClientErrorType has a value not listed above; mapping
            // then fails with NoWhenBranchMatchedException instead of returning a result.
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The cause is passed through untouched, and the flag is true only for SERVER_ERROR. For
        // example, UNKNOWN maps to MATCH_ATTEMPT_FAILED with false.
        return new RecognitionError(matchErrorType, error.getCause(), error.getType() == RecognitionClientErrorType.SERVER_ERROR);
    }

    @Override
    public Object invoke(Object error) {
        return this.invoke((RecognitionClientError) error);
    }
}
