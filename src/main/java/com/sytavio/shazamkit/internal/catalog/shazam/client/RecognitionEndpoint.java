/*
 * Retrofit declaration of the remote match call: a suspending POST to a store-front-specific
 * catalog match path carrying authorization, content-type and user-agent headers and a
 * RequestBody, with the ResponseBody delivered through the continuation.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client;

import com.sytavio.shazamkit.internal.catalog.shazam.server.model.RequestBody;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

public interface RecognitionEndpoint {

    /**
     * The query parameters are fixed in this annotation, so changing the requested includes or
     * meta fields means editing this string; only storeFront varies per call.
     */
    @POST("v1/catalog/{storeFront}/match?types=shazam-songs&include[shazam-songs]=songs&include[songs]=music-videos&meta=matchOffset,frequencySkew&format[resources]=map")
    Object recognize(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Header("User-Agent") String userAgent,
            @Path("storeFront") String storeFront,
            @Body RequestBody ringerRequestSchema,
            Continuation<? super ResponseBody> continuation
    );
}
