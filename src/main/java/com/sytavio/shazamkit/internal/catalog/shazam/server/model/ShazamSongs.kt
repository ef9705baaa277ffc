package com.sytavio.shazamkit.internal.catalog.shazam.server.model

import com.google.gson.annotations.SerializedName

/**
 * The "shazam-songs" resources by id; ShazamSongsTypeAdapter reads the JSON object into the map.
 */
data class ShazamSongs(
    val shazamSongs: Map<String, ShazamSong>
)

data class ShazamSong(
    val attributes: Attributes?,
    val meta: Meta?,
    val relationships: ShazamSongRelationships?
)

/**
 * The song's own description; [shazamUrl] is its web page.
 */
data class Attributes(
    val name: String?,
    val artistName: String?,
    @SerializedName("webUrl")
    val shazamUrl: String?
)

/**
 * Where and how the query matched: the offset in seconds into the song, and the skews.
 */
data class Meta(
    @SerializedName("matchOffset")
    val offsetInSeconds: Float?,
    val frequencySkew: Float?,
    @SerializedName("timeSkew")
    val speedSkew: Float?
)

data class ShazamSongRelationships(
    val songs: Relationship?
)
