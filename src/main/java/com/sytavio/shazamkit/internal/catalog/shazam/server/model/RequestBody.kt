package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * The body of a match request: one signature.
 */
data class RequestBody(
    val signature: Signature
)

/**
 * The signature as a data URI, "data:audio/vnd.shazam.sig;base64," followed by its Base64 bytes.
 */
data class Signature(
    val uri: String
)
