/*
 * Sends an audio signature to a remote recognition endpoint through Retrofit over OkHttp and
 * reduces the exchange to an Outcome. recognize switches to the IO dispatcher, Base64-encodes the
 * signature into a data URI, and fetches a bearer token and storefront id for each request. A
 * returned body still becomes an error if it lists exceptions. A thrown failure is classified by
 * HTTP status code. Property order matters: gson is built before retrofit, whose converter uses
 * it.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.shazam.client.serialization.ResourceMusicVideosTypeAdapter
import com.sytavio.shazamkit.internal.catalog.shazam.client.serialization.ResourceSongsTypeAdapter
import com.sytavio.shazamkit.internal.catalog.shazam.client.serialization.ShazamSongsTypeAdapter
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.StoreFrontProvider
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.RequestBody
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesMusicVideos
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesSongs
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ShazamSongs
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Signature
import com.sytavio.shazamkit.internal.extensions.throwIfCancellationException
import shazamkit.DeveloperTokenProvider
import shazamkit.Outcome
import shazamkit.Signature as AudioSignature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

internal class RetrofitBasedRemoteRecognitionClient(
        provider: BaseUrlProvider,
        private val developerTokenProvider: DeveloperTokenProvider,
        private val storeFrontProvider: StoreFrontProvider,
        private val mapNoMatchErrorsToRecognitionClientError: NoMatchErrorsToRecognitionClientErrorMapper
) : RemoteRecognitionClient {

    /**
     * Reassigning this var after construction does not change the already-built converter, which
     * keeps the Gson instance it was given.
     */
    var gson: Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(ShazamSongs::class.java, ShazamSongsTypeAdapter())
            .registerTypeHierarchyAdapter(ResourcesSongs::class.java, ResourceSongsTypeAdapter())
            .registerTypeHierarchyAdapter(ResourcesMusicVideos::class.java, ResourceMusicVideosTypeAdapter())
            .create()

    /**
     * The base URL is read once, at construction.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(provider.provideBaseUrl())
            .client(createClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    private fun createClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
                .build()
    }

    /**
     * Only HttpException carries a status code. Any other throwable, including one thrown by the
     * token or storefront providers, becomes UNKNOWN with the throwable kept as cause.
     */
    private fun Throwable.mapToClientError() =
            when (this) {
                is HttpException ->
                    RecognitionClientError(errorType(this.code()), this)
                else ->
                    RecognitionClientError(RecognitionClientErrorType.UNKNOWN, this)
            }

    /**
     * Examples: 503 gives SERVER_ERROR, 401 gives UNAUTHORIZED, and 404 or 600 gives UNKNOWN.
     */
    private fun errorType(code: Int) =
            when {
                code in 500 until 600 ->
                    RecognitionClientErrorType.SERVER_ERROR
                code == 401 ->
                    RecognitionClientErrorType.UNAUTHORIZED
                else ->
                    RecognitionClientErrorType.UNKNOWN
            }

    /**
     * A successful HTTP response is not enough for success: the body's exception list must also be
     * empty.
     */
    private fun ResponseBody.mapSuccess(): Outcome<ResponseBody, RecognitionClientError> {
        // A null results or a null exceptions list counts as empty, so such a body is returned as
        // success.
        val errors = results?.exceptions.orEmpty()
        return if(errors.isEmpty()) {
            Outcome.Success(this)
        } else {
            Outcome.Error(mapNoMatchErrorsToRecognitionClientError(errors))
        }
    }

    /**
     * Never throws for request failures that pass the cancellation check; they come back as
     * Outcome.Error instead.
     */
    override suspend fun recognize(signature: AudioSignature, id: TagId): Outcome<ResponseBody, RecognitionClientError> {
        return withContext(Dispatchers.IO) {
            // A new endpoint proxy is created on every call from the shared Retrofit instance.
            val endpoint = retrofit.create(RecognitionEndpoint::class.java)

            // Remove newline characters from the Base64 string.
            val encodedSignature = Base64.encodeToString(signature.bytes, android.util.Base64.DEFAULT).replace("\n", "")
            // The signature is sent as a data URI whose payload is the newline-free Base64 text.
            val deviceData = RequestBody(Signature("data:audio/vnd.shazam.sig;base64,$encodedSignature"))

            // Token and storefront lookups sit inside the catch, so their failures are mapped like
            // network failures.
            kotlin.runCatching {
                val token = developerTokenProvider.provideDeveloperToken()
                endpoint.recognize(
                    "Bearer $token",
                    "application/json; charset=utf-8",
                    "ShazamKit/2.1.1 Android",
                    storeFrontProvider.provideStoreFront().id,
                    deviceData
                )
            }.onFailure {
                // Runs before folding. If it throws, the failure propagates out of recognize
                // instead of becoming an error outcome.
                it.throwIfCancellationException()
            }.fold(
                onSuccess = { it.mapSuccess() },
                onFailure = { Outcome.Error(it.mapToClientError()) }
            )
        }
    }

    private companion object {
        /**
         * All three timeouts are in seconds, applied in createClient.
         */
        const val TIMEOUT_CONNECT = 30L
        const val TIMEOUT_READ = 40L
        const val TIMEOUT_WRITE = 40L
    }
}
