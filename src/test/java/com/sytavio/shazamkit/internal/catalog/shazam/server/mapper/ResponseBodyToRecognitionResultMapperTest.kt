/*
 * Checks how a server response body becomes a recognition result: which matches survive, how a
 * related song's attributes mix with the matched song's, and how retry data is read.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.mapper

import com.sytavio.shazamkit.internal.catalog.shazam.server.model.*
import com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper.ResponseBodyToRecognitionResultMapperInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import shazamkit.TestAudio

class ResponseBodyToRecognitionResultMapperTest {
    private val map = ResponseBodyToRecognitionResultMapperInjector.INSTANCE.responseBodyToRecognitionResultMapper()
    private val signature = TestAudio.sign(TestAudio.pcm(1.0, seed = 1))

    @Test
    fun prefersRelatedSongAndDropsUndescribedMatches() {
        // The first relationship id has no resource, so the mapper uses the next one, s1, for the
        // title, Apple Music ID and ISRC; the artist and web URL stay the matched song's.
        val own = ShazamSong(
            Attributes("Own", "Own Artist", "https://web/1"), Meta(1.5f, 0.1f, 0.2f),
            ShazamSongRelationships(Relationship(listOf(Data("missing"), Data("s1"))))
        )
        val related = ResourcesSong("s1", ResourcesSongAttributes("Related", null, null, null, null, null, "ISRC"), null)
        val resources = Resources(
            ShazamSongs(mapOf("1" to own, "2" to ShazamSong(Attributes("No artist", " ", null), null, null))),
            ResourcesSongs(mapOf("s1" to related)), null
        )
        // Only id 1 survives: a null id, an id with no song, and song 2 with a blank artist are
        // all dropped.
        val matches = listOf(Match(null), Match("2"), Match("1"), Match("unknown"))
        val result = map(signature, ResponseBody(Results(matches, Retry(6000, 2500), null), resources))

        val match = result.matches.single()
        assertEquals(1.5f, match.offsetInSeconds)
        assertSame(signature.offsetTimestamp, match.audioStartTimestamp)
        assertEquals(
            mapOf(
                "sh_shazamID" to "1", "sh_title" to "Related", "sh_subtitle" to "Own Artist",
                "sh_artist" to "Own Artist", "sh_webURL" to "https://web/1", "sh_appleMusicID" to "s1",
                "sh_genres" to "[]", "sh_explicitContent" to "false", "sh_isrc" to "ISRC"
            ),
            match.mediaItem.properties.mapValues { it.value.toString() }
        )
        // Retry(6000, 2500) gives a retry size of 6000 ms and an intermission of 2, which is 2500
        // truncated to whole seconds.
        assertEquals(6000L, result.retryMs)
        assertEquals(2, result.recordingIntermissionInSeconds)
    }

    @Test
    fun readsMissingRetryAsNone() {
        // Null results and null resources give an empty match list, no retry and a zero
        // intermission.
        val result = map(signature, ResponseBody(Results(null, null, null), null))
        assertEquals(0, result.matches.size)
        assertNull(result.retryMs)
        assertEquals(0, result.recordingIntermissionInSeconds)
    }
}
