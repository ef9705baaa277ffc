package com.sytavio.shazamkit.internal.catalog.custom.model

internal data class RawSignature(val data: ByteArray) {

    // Compares the signature bytes by content rather than by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RawSignature
        return data.contentEquals(other.data)
    }

    /**
     * Content hash, consistent with equals, so equal bytes hash alike.
     */
    override fun hashCode(): Int = data.contentHashCode()

    /**
     * Decodes bytes as UTF-8; invalid sequences become replacement characters.
     */
    override fun toString(): String = String(data, Charsets.UTF_8)
}
