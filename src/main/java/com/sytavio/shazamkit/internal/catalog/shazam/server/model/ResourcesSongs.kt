package com.sytavio.shazamkit.internal.catalog.shazam.server.model

import com.google.gson.annotations.SerializedName

/**
 * The "songs" resources by id; ResourceSongsTypeAdapter reads the JSON object into the map.
 */
data class ResourcesSongs(
    val songs: Map<String, ResourcesSong>
)

/**
 * A music catalog song related to a Shazam song.
 */
data class ResourcesSong(
    val id: String?,
    val attributes: ResourcesSongAttributes?,
    val relationships: SongRelationships?
)

data class ResourcesSongAttributes(
    val name: String?,
    val artistName: String?,
    val url: String?,
    val artwork: Artwork?,
    val genreNames: List<String>?,
    val contentRating: String?,
    val isrc: String?
)

/**
 * The URL may hold the tokens {w}, {h} and {f}, which ArtworkToURLMapper fills.
 */
data class Artwork(
    val url: String?,
    val width: Int?,
    val height: Int?
)

data class SongRelationships(
    @SerializedName("music-videos")
    val musicVideos: Relationship?
)
