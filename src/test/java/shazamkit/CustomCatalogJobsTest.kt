/*
 * Runs custom catalogs end to end through the public API. It covers loading compressed catalog
 * data, matching generated audio against it, the point after which added data is no longer taken
 * in, and the failures for unreadable streams and unsupported catalogs.
 */
package shazamkit

import com.sytavio.shazamkit.internal.catalog.UnsupportedCatalogException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

class CustomCatalogJobsTest {

    /**
     * Twenty seconds of seeded audio; the second entry uses other audio from another seed.
     */
    private val song = TestAudio.pcm(20.0, 7)
    private val entries = mapOf(
        "song" to (TestAudio.sign(song).bytes to """{"sh_title":"Song","sh_artist":"Band","sh_year":1999}"""),
        "other" to (TestAudio.sign(TestAudio.pcm(10.0, 8)).bytes to """{"sh_title":"Other"}""")
    )

    @Test
    fun audioCutFromAnEntryMatchesItsMediaAndOtherAudioDoesNot() = runBlocking {
        val catalog = ShazamKit.createCustomCatalog()
        assertEquals(Outcome.Success(Unit), catalog.addFromCatalog(ByteArrayInputStream(TestAudio.catalog(entries))))
        // A line of an unknown type is dropped, so it adds no media item to "song".
        val unknown = """{"type":"lyrics","id":"song","data":{"sh_title":"Lyrics"}}"""
        assertEquals(Outcome.Success(Unit), catalog.addFromCatalog(ByteArrayInputStream(TestAudio.deflate(unknown))))
        val session = (ShazamKit.createSession(catalog) as Outcome.Success).value

        // A one-second cut starting 5 s into the song, signed on its own.
        val query = TestAudio.sign(TestAudio.cut(song, 5.0, 6.0))
        val match = session.match(query) as MatchResult.Match
        assertSame(query, match.signature)
        val item = match.matchedMediaItems.single()
        // The year comes back as 1999.0, because JSON numbers in media data are read as Double.
        assertEquals(mapOf("sh_title" to "Song", "sh_artist" to "Band", "sh_year" to 1999.0), item.mediaItem.properties)
        // The offset is the cut's start in ms, 5000, within a tolerance of 20 ms; both skews are
        // exactly 0.
        assertEquals(5000f, item.offset!!, 20f)
        assertEquals(0f, item.speedSkew)
        assertEquals(0f, item.frequencySkew)
        assertEquals(query.offsetTimestamp, item.audioStartTimestamp)

        val stranger = TestAudio.sign(TestAudio.pcm(6.0, 99))
        // Audio from an unrelated seed gives a NoMatch that carries the query signature, not an
        // error.
        assertEquals(MatchResult.NoMatch(stranger), session.match(stranger))
    }

    @Test
    fun dataAddedAfterASessionPreparedTheCatalogIsIgnored() = runBlocking {
        val catalog = ShazamKit.createCustomCatalog()
        // Creating the session first prepares the catalog, so the add below still reports Success
        // but has no effect.
        val session = (ShazamKit.createSession(catalog) as Outcome.Success).value
        assertEquals(Outcome.Success(Unit), catalog.addFromCatalog(ByteArrayInputStream(TestAudio.catalog(entries))))
        val query = TestAudio.sign(TestAudio.cut(song, 5.0, 6.0))
        assertTrue(session.match(query) is MatchResult.NoMatch)
        // The data never reached the contents, so a new session cannot find it either.
        val later = (ShazamKit.createSession(catalog) as Outcome.Success).value
        assertTrue(later.match(query) is MatchResult.NoMatch)
    }

    @Test
    fun anUnreadableStreamIsADeviceIoError() = runBlocking {
        val unreadable = object : InputStream() {
            override fun read(): Int = throw IOException("unreadable")
        }
        val outcome = ShazamKit.createCustomCatalog().addFromCatalog(unreadable)
        // The IOException from the stream is not thrown; it comes back as an Outcome.Error with
        // DEVICE_IO_ERROR.
        assertEquals(ErrorType.DEVICE_IO_ERROR, (outcome as Outcome.Error).error.errorType)
    }

    @Test
    fun aCatalogNeitherCustomNorRemoteCannotBeMatched() = runBlocking {
        val catalog = object : Catalog {
            override val minimumQuerySignatureDurationInMs = 3000L
            override val maximumQuerySignatureDurationInMs = 12000L
        }
        // Session creation succeeds for this catalog; the unsupported type fails only when match
        // is called, with UnsupportedCatalogException.
        val session = (ShazamKit.createSession(catalog) as Outcome.Success).value
        try {
            session.match(TestAudio.sign(TestAudio.pcm(4.0, 3)))
            fail()
        } catch (expected: UnsupportedCatalogException) {
        }
    }
}
