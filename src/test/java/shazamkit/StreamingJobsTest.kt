package shazamkit

import com.sytavio.recognition.server.RecognitionServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class StreamingJobsTest {

    private val song = TestAudio.pcm(20.0, 1)
    private val other = TestAudio.pcm(13.0, 2)

    private fun customCatalog(vararg entries: Pair<String, Pair<ByteArray, String>>) = runBlocking {
        ShazamKit.createCustomCatalog().also { it.addFromCatalog(TestAudio.catalog(mapOf(*entries)).inputStream()) }
    }

    /** Runs [block] with a session on [catalog] whose results arrive in the channel given to it. */
    private fun stream(catalog: Catalog, block: suspend CoroutineScope.(StreamingSession, Channel<MatchResult>) -> Unit) =
        runBlocking {
            val session = (ShazamKit.createStreamingSession(catalog, AudioConfig(TestAudio.RATE), CHUNK) as Outcome.Success).value
            val results = Channel<MatchResult>(Channel.UNLIMITED)
            launch { session.recognitionResults().collect { results.send(it) } }
            delay(200) // lets the collector subscribe
            withTimeout(20_000) { block(session, results) }
            coroutineContext.cancelChildren()
        }

    /** Feeds [pcm] as a recorder would, in read-buffer chunks, ten times faster than real time. */
    private suspend fun feed(session: StreamingSession, pcm: ByteArray) = withContext(Dispatchers.IO) {
        for (from in pcm.indices step CHUNK) {
            val chunk = pcm.copyOfRange(from, minOf(from + CHUNK, pcm.size))
            session.matchStream(chunk, chunk.size, System.currentTimeMillis())
            Thread.sleep(10)
        }
    }

    @Test
    fun streamOnACustomCatalog() = stream(customCatalog("a" to (TestAudio.sign(song).bytes to """{"sh_title":"A"}"""))) { session, results ->
        session.matchStream(ByteArray(0), 0, System.currentTimeMillis())
        val error = results.receive() as MatchResult.Error
        assertEquals(MatchError.PROVIDED_EMPTY_AUDIO_DATA, error.exception.matchError)

        feed(session, TestAudio.cut(song, 2.0, 3.1))
        val item = (results.receive() as MatchResult.Match).matchedMediaItems.single()
        assertEquals("A", item.title)
        assertEquals(2000f, item.offset!!, 50f)

        // The signature starts over: other audio alone is no match, after retries up to the maximum.
        feed(session, other)
        val noMatch = results.receive() as MatchResult.NoMatch
        assertTrue(noMatch.signature.durationMs in 12000..13000)
    }

    @Test
    fun matchesAreFilteredAndFollowedByTheirTimeline() {
        val inRanges = """{"sh_title":"In","sh_timeRanges":[{"start":0,"endExclusive":6},{"start":6,"endExclusive":6.3}]}"""
        val outOfSkew = """{"sh_title":"Out","sh_frequencySkewRanges":[{"start":0.5,"endExclusive":1}]}"""
        val second = TestAudio.pcm(8.0, 3)
        val catalog = customCatalog(
            "in" to (TestAudio.sign(song).bytes to inRanges),
            "out" to (TestAudio.sign(second).bytes to outOfSkew)
        )
        stream(catalog) { session, results ->
            feed(session, TestAudio.cut(song, 2.0, 3.1))
            val match = results.receive() as MatchResult.Match
            val first = match.matchedMediaItems.single()
            assertEquals("In", first.title)
            // The timeline starts where the signature ends; each boundary after it gives a result.
            val duration = match.signature.durationMs
            val start = first.offset!! + duration.toDouble()
            for (seconds in listOf(6f, 6.3f)) {
                val event = seconds * 1000.0
                val item = (results.receive() as MatchResult.Match).matchedMediaItems.single()
                assertEquals((event - duration).toFloat(), item.offset)
                // Moved by all the time waited since the timeline start, not only since the last event.
                assertEquals(first.audioStartTimestamp.add(event - start), item.audioStartTimestamp)
                // At 6 s the item is in [6, 6.3); at 6.3 s in no range, so its media is removed.
                assertEquals(if (seconds == 6f) "In" else null, item.title)
            }

            feed(session, TestAudio.cut(second, 1.0, 3.1))
            val stripped = (results.receive() as MatchResult.Match).matchedMediaItems.single()
            assertEquals(emptyMap<String, Any>(), stripped.mediaItem.properties)
            assertEquals(1000f, stripped.offset!!, 50f)
        }
    }

    @Test
    fun streamOnTheRemoteCatalog() {
        val file = File.createTempFile("catalog", ".bin").apply { deleteOnExit() }
        file.writeBytes(TestAudio.catalog(mapOf("s" to (TestAudio.sign(song).bytes to """{"sh_title":"S","sh_artist":"B"}"""))))
        val server = RecognitionServer(0, "token", file)
        System.setProperty("shazamkit.baseUrl", "http://127.0.0.1:${server.start()}/")
        try {
            stream(ShazamCatalog { "token" }) { session, results ->
                feed(session, TestAudio.cut(song, 1.0, 3.1))
                assertEquals("S", (results.receive() as MatchResult.Match).matchedMediaItems.single().title)

                // Other audio matches nothing; the retry sizes the server gives grow the signature to the maximum.
                feed(session, other)
                assertTrue((results.receive() as MatchResult.NoMatch).signature.durationMs >= 12000)

                // The first answer pauses for 1 s (10 s of audio here); then the signature starts over.
                server.requestIntermission(1000)
                feed(session, TestAudio.cut(song, 0.0, 18.0))
                val match = results.receive() as MatchResult.Match
                assertTrue(match.signature.durationMs < 6000)
                assertTrue(match.matchedMediaItems.single().offset!! > 8000)
            }
        } finally {
            server.stop()
        }
    }

    private companion object {
        const val CHUNK = 3200 // 100 ms
    }
}
