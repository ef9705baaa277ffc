package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * The "music-videos" resources by id; ResourceMusicVideosTypeAdapter reads the JSON object into
 * the map.
 */
data class ResourcesMusicVideos(
    val resourcesMusicVideos: Map<String, ResourcesMusicVideo>
)

data class ResourcesMusicVideo(
    val attributes: MusicVideoAttributes?
)

data class MusicVideoAttributes(
    val url: String?
)
