package com.sytavio.shazamkit.internal.catalog.shazam.server.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a match response. Every field may be missing from the JSON and is then null.
 */
data class ResponseBody(
    val results: Results?,
    val resources: Resources?
)

/**
 * Matches name the Shazam songs in [Resources]; a failed recognition carries exceptions instead.
 */
data class Results(
    val matches: List<Match>?,
    val retry: Retry?,
    val exceptions: List<Exceptions>?
)

/**
 * One match: the key of its song in the "shazam-songs" resources.
 */
data class Match(
    val id: String?
)

/**
 * When to send a longer signature, and how long to pause the recording first. Gson leaves the
 * intermission at 0 when the JSON has none.
 */
data class Retry(
    val retryInMilliseconds: Long?,
    val recordingIntermissionInMilliseconds: Long
)

/**
 * One reason a recognition failed, such as "sh.001" or "sh.002".
 */
data class Exceptions(
    val code: String?
)

/**
 * The resources the request asked for, each a map from resource id to resource.
 */
data class Resources(
    @SerializedName("shazam-songs")
    val shazamSongs: ShazamSongs?,
    val songs: ResourcesSongs?,
    @SerializedName("music-videos")
    val musicVideos: ResourcesMusicVideos?
)
