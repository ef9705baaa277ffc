/*
 * Checks that populate appends signatures to one indexed array across calls, and that each index
 * looks up the set of media items registered under its signature's id.
 */
package com.sytavio.shazamkit.internal.catalog.custom

import com.sytavio.shazamkit.internal.catalog.custom.model.Id
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithMediaItem
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithRawSignature
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalog
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import shazamkit.MediaItem

class MapBasedCustomCatalogContentsTest {

    private fun media(title: String) = MediaItem(mapOf("sh_title" to title))
    private fun signature(byte: Int) = RawSignature(byteArrayOf(byte.toByte()))

    @Test
    fun indicesGoOnAcrossPopulateCallsAndLookUpTheMediaOfTheirId() {
        val contents = MapBasedCustomCatalogContents()
        // Three media entries under id "a" collapse to two, because the duplicate A equals the
        // first; id "none" gets a signature but no media.
        contents.populate(
            RawCustomCatalog(
                listOf(IdWithMediaItem(Id("a"), media("A")), IdWithMediaItem(Id("a"), media("A2")), IdWithMediaItem(Id("a"), media("A"))),
                listOf(IdWithRawSignature(Id("a"), signature(1)), IdWithRawSignature(Id("none"), signature(2)))
            )
        )
        assertEquals(setOf(media("A"), media("A2")), contents.getMediaItemForSignature(0))
        // Index 1 holds the "none" signature, whose id has no media, so the lookup gives an empty
        // set instead of failing.
        assertEquals(emptySet<MediaItem>(), contents.getMediaItemForSignature(1))

        // The second call continues the numbering, so signature 3 lands at index 2 and index 0
        // still maps to id "a".
        contents.populate(RawCustomCatalog(listOf(IdWithMediaItem(Id("c"), media("C"))), listOf(IdWithRawSignature(Id("c"), signature(3)))))
        assertArrayEquals(arrayOf(signature(1), signature(2), signature(3)), contents.signatures)
        assertEquals(setOf(media("A"), media("A2")), contents.getMediaItemForSignature(0))
        assertEquals(setOf(media("C")), contents.getMediaItemForSignature(2))
        // An index past the last signature throws NoSuchElementException instead of giving an
        // empty set.
        try {
            contents.getMediaItemForSignature(3)
            throw AssertionError("index 3 was found")
        } catch (expected: NoSuchElementException) {
        }
    }
}
