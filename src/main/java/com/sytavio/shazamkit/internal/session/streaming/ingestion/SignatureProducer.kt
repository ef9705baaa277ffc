package com.sytavio.shazamkit.internal.session.streaming.ingestion

/**
 * Builds a signature from the audio written to the ring buffer, in the background, until stopped.
 */
interface SignatureProducer : SignatureProvider {

    /**
     * Starts reading audio into the signature; does nothing while production is already running.
     */
    fun startProducingSignature(stopIfAlreadyRunning: Boolean)

    /** Stops reading audio for good. */
    fun stopProducingSignature()

    /** Drops the audio gathered so far, so the next signature holds only newer audio. */
    fun resetSignature()
}
