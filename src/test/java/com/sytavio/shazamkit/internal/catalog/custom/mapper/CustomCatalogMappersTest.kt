/*
 * Checks the two custom catalog mappers: one turns a JSON catalog line into a signature or media
 * entry according to its type, the other turns a local recognition into a recognition result.
 */
package com.sytavio.shazamkit.internal.catalog.custom.mapper

import com.sytavio.shazamkit.internal.TimeProviderBasedOffsetTimestamp
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognition
import com.sytavio.shazamkit.internal.catalog.custom.model.Id
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithMediaItem
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithRawSignature
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature
import com.sytavio.shazamkit.internal.catalog.model.Match
import com.sytavio.shazamkit.internal.injector.catalog.custom.mapper.StringToRawCustomCatalogEntryMapperInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import shazamkit.MediaItem
import shazamkit.Signature

class CustomCatalogMappersTest {

    @Test
    fun entryLinesAreParsedByTheirType() {
        val map = StringToRawCustomCatalogEntryMapperInjector.INSTANCE.stringToRawCustomCatalogEntryMapper()
        assertEquals(
            IdWithRawSignature(Id("a"), RawSignature(byteArrayOf(1, 2, 3))),
            map("""{"type":"signature","id":"a","data":"AQID"}""")
        )
        // JSON numbers in media data come back as Double, so 2 is expected as 2.0.
        assertEquals(
            IdWithMediaItem(Id("a"), MediaItem(mapOf("sh_title" to "T", "n" to 2.0))),
            map("""{"type":"media","id":"a","data":{"sh_title":"T","n":2}}""")
        )
        // A line whose type is neither signature nor media maps to null instead of throwing.
        assertNull(map("""{"type":"lyrics","id":"a","data":"AQID"}"""))
    }

    @Test
    fun aLocalMatchGivesOneMatchPerMediaItemWithTheOffsetInSeconds() {
        val signature = Signature(ByteArray(0), 0, TimeProviderBasedOffsetTimestamp({ 0L }, 42))
        val a = MediaItem(mapOf("sh_title" to "A"))
        val b = MediaItem(mapOf("sh_title" to "B"))
        val map = LocalRecognitionToRecognitionResultMapper.INSTANCE

        // Each media item yields one Match, and the offset of 2500 ms becomes 2.5 seconds. The
        // other two values pass through unchanged, and every Match shares the signature's offset
        // timestamp.
        val matched = map.invoke(signature, LocalRecognition.Match(setOf(a, b), 1.5f, 0.25f, 2500f))
        assertEquals(
            listOf(Match(2.5f, 1.5f, 0.25f, signature.offsetTimestamp, a), Match(2.5f, 1.5f, 0.25f, signature.offsetTimestamp, b)),
            matched.matches
        )
        // The mapped result carries no retry size, and a null offset stays null instead of
        // becoming 0.
        assertNull(matched.retryMs)
        assertNull(map.invoke(signature, LocalRecognition.Match(setOf(a), null, null, null)).matches.single().offsetInSeconds)
        assertEquals(emptyList<Match>(), map.invoke(signature, LocalRecognition.NoMatch).matches)
    }
}
