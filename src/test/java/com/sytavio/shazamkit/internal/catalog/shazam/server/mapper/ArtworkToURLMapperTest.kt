/*
 * Checks how an artwork template becomes a URL by filling its size and format placeholders, or
 * gives null.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.mapper

import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Artwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import java.net.MalformedURLException

class ArtworkToURLMapperTest {
    private fun url(url: String?, width: Int?, height: Int?) =
        ArtworkToURLMapper.INSTANCE.invoke(Artwork(url, width, height))?.toString()

    @Test
    fun capsHeightAndScalesWidth() {
        // Height is capped at 800 and width is scaled to match: 1500x1200 becomes 1500·800/1200 =
        // 1000 by 800. 300x600 is under the cap and stays unchanged.
        assertEquals("https://a/1000x800bb.jpg", url("https://a/{w}x{h}bb.{f}", 1500, 1200))
        assertEquals("https://a/300x600.jpg", url("https://a/{w}x{h}.{f}", 300, 600))
        assertEquals("https://a/x.png", url("https://a/x.png", null, null))
    }

    @Test
    fun rejectsMissingSizesAndBadUrls() {
        // A missing size fails only when the template has placeholders for it. A blank or null URL
        // gives null, and a string that is not a URL throws.
        assertNull(url("https://a/{w}x{h}", null, 600))
        assertNull(url("https://a/{w}x{h}", 600, null))
        assertNull(url(" ", 600, 600))
        assertNull(url(null, 600, 600))
        assertThrows(MalformedURLException::class.java) { url("no url", 600, 600) }
    }
}
