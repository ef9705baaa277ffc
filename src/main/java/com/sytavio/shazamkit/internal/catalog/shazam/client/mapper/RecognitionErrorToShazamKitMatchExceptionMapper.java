/*
 * Converts a catalog RecognitionError into a ShazamKitMatchException, copying only its match error
 * and cause. The stateless mapper is reached through INSTANCE, and the Object overload of invoke
 * casts and then delegates.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.mapper;

import com.sytavio.shazamkit.internal.catalog.model.RecognitionError;

import kotlin.jvm.functions.Function1;

import shazamkit.ShazamKitMatchException;

public final class RecognitionErrorToShazamKitMatchExceptionMapper implements Function1 {
    public static final RecognitionErrorToShazamKitMatchExceptionMapper INSTANCE = new RecognitionErrorToShazamKitMatchExceptionMapper();

    private RecognitionErrorToShazamKitMatchExceptionMapper() {
    }

    public ShazamKitMatchException invoke(RecognitionError error) {
        return new ShazamKitMatchException(error.getMatchError(), error.getCause());
    }

    @Override
    public Object invoke(Object error) {
        return this.invoke((RecognitionError) error);
    }
}
