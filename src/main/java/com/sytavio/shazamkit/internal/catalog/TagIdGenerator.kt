package com.sytavio.shazamkit.internal.catalog

/**
 * Gives the tag id that marks every request of one recognition.
 */
internal interface TagIdGenerator {
    fun generate(): TagId
}
