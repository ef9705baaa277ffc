/*
 * Matches signatures through sessions on a remote catalog served by a local RecognitionServer,
 * whose address reaches the library through the shazamkit.baseUrl system property. Each test gets
 * a temp catalog with one entry, id 7, holding a 10 s song's signature and the media JSON below.
 * The server starts on a free port before each test and stops after it, and the property is then
 * put back.
 */
package shazamkit

import com.sytavio.recognition.server.RecognitionServer
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.File
import java.util.Locale

class RemoteCatalogJobTest {
    private val song = TestAudio.pcm(10.0, seed = 1)
    /**
     * Raw media for entry 7; the expected map below shows the artwork template filled as
     * 1000x800.jpg, keeping the 1500 by 1200 ratio.
     */
    private val media = """{"sh_title":"Blue","sh_artist":"Ada","sh_webURL":"https://web.example/s/7",
        "sh_appleMusicID":"am7","sh_appleMusicURL":"https://music.example/am7",
        "sh_artworkURL":"https://img.example/{w}x{h}.{f}","sh_artworkWidth":1500,"sh_artworkHeight":1200,
        "sh_videoURL":"https://video.example/v7","sh_genres":["Pop","Rock"],"sh_explicitContent":true,
        "sh_isrc":"USX1"}""".replace("\n", "")
    private val catalogFile = File.createTempFile("TestAudio", ".catalog")
    private val server = RecognitionServer(0, "token", catalogFile)
    /**
     * Saved so stop can put the property back, or clear it when it was unset.
     */
    private val oldBaseUrl = System.getProperty(BASE_URL)

    @Before
    fun start() {
        catalogFile.writeBytes(TestAudio.catalog(mapOf("7" to (TestAudio.sign(song).bytes to media))))
        System.setProperty(BASE_URL, "http://127.0.0.1:${server.start()}/")
    }

    @After
    fun stop() {
        server.stop()
        catalogFile.delete()
        if (oldBaseUrl == null) System.clearProperty(BASE_URL) else System.setProperty(BASE_URL, oldBaseUrl)
    }

    private fun match(signature: Signature, token: String = "token") = runBlocking {
        // A fresh session per call; the catalog's token provider returns token, and the server
        // answers 401 to any other value.
        val session = (ShazamKit.createSession(ShazamCatalog { token }) as Outcome.Success).value
        session.match(signature)
    }

    private fun error(result: MatchResult) = (result as MatchResult.Error).exception.matchError

    @Test
    fun matchesOnTheRemoteCatalog() {
        val result = match(TestAudio.sign(TestAudio.cut(song, 3.0, 4.0))) as MatchResult.Match
        val item = result.matchedMediaItems.single()
        // Offsets are in milliseconds: the cut starts 3 s into the song, so about 3000, within 50.
        assertEquals(3000f, item.offset!!, 50f)
        // sh_subtitle repeats the artist, and genres and explicit content come back from the
        // server's genreNames and contentRating, compared here as strings.
        assertEquals(
            mapOf(
                "sh_shazamID" to "7", "sh_title" to "Blue", "sh_subtitle" to "Ada", "sh_artist" to "Ada",
                "sh_webURL" to "https://web.example/s/7", "sh_appleMusicURL" to "https://music.example/am7",
                "sh_appleMusicID" to "am7", "sh_artworkURL" to "https://img.example/1000x800.jpg",
                "sh_videoURL" to "https://video.example/v7", "sh_genres" to "[Pop, Rock]",
                "sh_explicitContent" to "true", "sh_isrc" to "USX1"
            ),
            item.mediaItem.properties.mapValues { it.value.toString() }
        )
        // Four seconds of another seed's audio matches nothing in the one-entry catalog.
        assertTrue(match(TestAudio.sign(TestAudio.pcm(4.0, seed = 2))) is MatchResult.NoMatch)
    }

    @Test
    fun mapsServiceErrors() {
        val signature = TestAudio.sign(TestAudio.cut(song, 1.0, 4.0))
        assertEquals(MatchError.UNAUTHORIZED, error(match(signature, token = "other")))
        // Three bytes are too short for a signature header, so the server answers sh.001.
        val garbage = Signature(byteArrayOf(1, 2, 3), 4000, signature.offsetTimestamp)
        assertEquals(MatchError.INVALID_SIGNATURE, error(match(garbage)))
        // Half a second is under the server's one-second minimum, so it answers sh.002.
        val short = TestAudio.sign(TestAudio.cut(song, 1.0, 0.5))
        assertEquals(MatchError.INVALID_SIGNATURE_DURATION, error(match(short)))
    }

    @Test
    fun sendsStoreFrontAndHeadersAndMapsServerErrors() {
        val locale = Locale.getDefault()
        MockWebServer().use { mock ->
            mock.enqueue(MockResponse().setResponseCode(503))
            System.setProperty(BASE_URL, mock.url("/").toString())
            // With the default locale de-AT, the request path must carry the store front AT.
            Locale.setDefault(Locale.forLanguageTag("de-AT"))
            try {
                // The mock's only answer is a 503; the locale is restored even if this assertion
                // fails.
                assertEquals(MatchError.MATCH_ATTEMPT_FAILED, error(match(TestAudio.sign(song))))
            } finally {
                Locale.setDefault(locale)
            }
            val request = mock.takeRequest()
            assertTrue(request.path!!.startsWith("/v1/catalog/AT/match?"))
            assertEquals("Bearer token", request.getHeader("Authorization"))
            assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"))
            assertEquals("ShazamKit/2.1.1 Android", request.getHeader("User-Agent"))
        }
    }

    private companion object {
        const val BASE_URL = "shazamkit.baseUrl"
    }
}
