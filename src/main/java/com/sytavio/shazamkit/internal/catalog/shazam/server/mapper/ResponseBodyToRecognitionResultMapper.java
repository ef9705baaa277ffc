/*
 * Builds a RecognitionResult from a server ResponseBody. For each server match, buildRichMatch
 * finds the Shazam song by ID in the resources. It follows that song's songs relationship to the
 * catalog songs, and the first catalog song's music-videos relationship to videos, then gathers
 * the metadata into a MediaItem. Matches without an ID are dropped, and
 * containsMinimumDescriptionForAMatch then removes those lacking a non-blank title and artist. The
 * retry delay and recording intermission come from results.retry, and artwork URLs are built by
 * the injected function.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.mapper;

import com.sytavio.shazamkit.internal.OffsetTimestamp;
import com.sytavio.shazamkit.internal.catalog.model.Match;
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Artwork;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Attributes;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Data;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Meta;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.MusicVideoAttributes;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Relationship;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Resources;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesMusicVideo;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesMusicVideos;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesSong;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesSongAttributes;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesSongs;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Results;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Retry;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ShazamSong;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ShazamSongRelationships;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ShazamSongs;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.SongRelationships;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

import shazamkit.MediaItem;
import shazamkit.Signature;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * A mapper that transforms a [response body][ResponseBody] to [recognition result][RecognitionResult].
 */
public final class ResponseBodyToRecognitionResultMapper implements Function2 {
    /**
     * Divisor that turns the recording intermission from milliseconds into whole seconds in
     * invoke.
     */
    @Deprecated
    public static final int MILLIS_IN_A_SECOND = 1000;
    /**
     * Content rating value that marks a song as explicit; compared case-sensitively.
     */
    @Deprecated
    public static final String RATING_EXPLICIT = "explicit";
    /**
     * The companion holds no fields or methods.
     */
    private static final Companion Companion = new Companion(null);

    // Maps Artwork -> URL? for a MediaItem.
    private final Function1 mapArtworkToURL;

    /**
     * The function's result is cast to URL, so it must return a URL or null for an Artwork
     * argument.
     */
    public ResponseBodyToRecognitionResultMapper(Function1 mapArtworkToURL) {
        this.mapArtworkToURL = mapArtworkToURL;
    }

    /**
     * Returns null only when the match has no ID. Otherwise it always returns a Match, even when
     * no resource data resolves, in which case the MediaItem holds just the ID and an empty genre
     * list. Failures such as a malformed URL string propagate and abort the whole invoke call.
     */
    private Match buildRichMatch(com.sytavio.shazamkit.internal.catalog.shazam.server.model.Match match,
            Resources resources, Signature recognitionContext) {
        try {
            // shazamID field is required in a match.
            String shazamID = match.getId();
            if (shazamID == null) {
                return null;
            }
            ShazamSongs shazamSongs;
            Map<String, ShazamSong> shazamSongMap;
            if (resources != null && (shazamSongs = resources.getShazamSongs()) != null) {
                shazamSongMap = shazamSongs.getShazamSongs();
            } else {
                shazamSongMap = null;
            }
            // Missing maps are swapped for an empty map, so a lookup simply yields null instead of
            // failing.
            Map emptyMap = MapsKt.emptyMap();
            ShazamSong shazamSong = (ShazamSong) (shazamSongMap == null ? emptyMap : shazamSongMap).get(shazamID);
            ShazamSongRelationships shazamSongRelationships;
            Relationship songsRelationship;
            if (shazamSong != null && (shazamSongRelationships = shazamSong.getRelationships()) != null) {
                songsRelationship = shazamSongRelationships.getSongs();
            } else {
                songsRelationship = null;
            }
            Iterable songData;
            if (songsRelationship != null) {
                songData = songsRelationship.getData();
            } else {
                songData = null;
            }
            Iterable emptyList = CollectionsKt.emptyList();
            Iterable songDataOrEmpty = songData == null ? emptyList : songData;

            // Resolve the related songs from the resources.
            ArrayList relatedSongs = new ArrayList<>();
            // Related IDs with no entry in the songs resource are skipped, and the order of the
            // relationship data is kept.
            for (Data data : (Iterable<Data>) songDataOrEmpty) {
                ResourcesSongs resourcesSongs;
                Map songMap;
                if (resources != null && (resourcesSongs = resources.getSongs()) != null) {
                    songMap = resourcesSongs.getSongs();
                } else {
                    songMap = null;
                }
                if (songMap == null) {
                    songMap = emptyMap;
                }
                ResourcesSong relatedSong = (ResourcesSong) songMap.get(data.getId());
                if (relatedSong != null) {
                    relatedSongs.add(relatedSong);
                }
            }
            // Only the first resolved catalog song is used for attributes, the Apple Music ID and
            // music videos.
            ResourcesSong song = (ResourcesSong) CollectionsKt.firstOrNull(relatedSongs);
            SongRelationships songRelationships;
            Relationship musicVideosRelationship;
            if (song != null && (songRelationships = song.getRelationships()) != null) {
                musicVideosRelationship = songRelationships.getMusicVideos();
            } else {
                musicVideosRelationship = null;
            }
            Iterable musicVideoData;
            if (musicVideosRelationship != null) {
                musicVideoData = musicVideosRelationship.getData();
            } else {
                musicVideoData = null;
            }
            Iterable musicVideoDataOrEmpty = musicVideoData == null ? emptyList : musicVideoData;

            // Resolve the music videos of the first related song.
            ArrayList relatedMusicVideos = new ArrayList<>();
            // Music video IDs that are not found in the resources are skipped, as with songs.
            for (Data data : (Iterable<Data>) musicVideoDataOrEmpty) {
                ResourcesMusicVideos musicVideos;
                Map musicVideoMap;
                if (resources != null && (musicVideos = resources.getMusicVideos()) != null) {
                    musicVideoMap = musicVideos.getResourcesMusicVideos();
                } else {
                    musicVideoMap = null;
                }
                if (musicVideoMap == null) {
                    musicVideoMap = emptyMap;
                }
                ResourcesMusicVideo musicVideo = (ResourcesMusicVideo) musicVideoMap.get(data.getId());
                if (musicVideo != null) {
                    relatedMusicVideos.add(musicVideo);
                }
            }
            ResourcesMusicVideo video = (ResourcesMusicVideo) CollectionsKt.firstOrNull(relatedMusicVideos);
            ResourcesSongAttributes songAttributes;
            if (song != null) {
                songAttributes = song.getAttributes();
            } else {
                songAttributes = null;
            }
            Attributes shazamSongAttributes;
            if (shazamSong != null) {
                shazamSongAttributes = shazamSong.getAttributes();
            } else {
                shazamSongAttributes = null;
            }
            String title;
            // Title prefers the catalog song's name and falls back to the Shazam song attributes
            // when the catalog value is missing.
            if (songAttributes == null || (title = songAttributes.getName()) == null) {
                if (shazamSongAttributes != null) {
                    title = shazamSongAttributes.getName();
                } else {
                    title = null;
                }
            }
            String artistName;
            // Artist uses the same fallback order as the title.
            if (songAttributes == null || (artistName = songAttributes.getArtistName()) == null) {
                if (shazamSongAttributes != null) {
                    artistName = shazamSongAttributes.getArtistName();
                } else {
                    artistName = null;
                }
            }
            String subtitle;
            // Subtitle is read through the same artist-name chain, so sh_subtitle and sh_artist
            // always carry the same value.
            if (songAttributes == null || (subtitle = songAttributes.getArtistName()) == null) {
                if (shazamSongAttributes != null) {
                    subtitle = shazamSongAttributes.getArtistName();
                } else {
                    subtitle = null;
                }
            }
            String shazamUrl;
            URL webUrl;
            if (shazamSongAttributes != null && (shazamUrl = shazamSongAttributes.getShazamUrl()) != null) {
                // new URL throws MalformedURLException on a bad string, and sneakyThrow lets it
                // escape unchecked.
                webUrl = new URL(shazamUrl);
            } else {
                webUrl = null;
            }
            String appleMusicId;
            if (song != null) {
                appleMusicId = song.getId();
            } else {
                appleMusicId = null;
            }
            ResourcesSongAttributes appleMusicAttributes;
            String appleMusicUrlString;
            URL appleMusicUrl;
            if (song != null && (appleMusicAttributes = song.getAttributes()) != null
                    && (appleMusicUrlString = appleMusicAttributes.getUrl()) != null) {
                appleMusicUrl = new URL(appleMusicUrlString);
            } else {
                appleMusicUrl = null;
            }
            Artwork artwork;
            URL artworkUrl;
            // Artwork is taken only from the catalog song's attributes, and the injected mapper
            // may still return null.
            if (songAttributes != null && (artwork = songAttributes.getArtwork()) != null) {
                artworkUrl = (URL) mapArtworkToURL.invoke(artwork);
            } else {
                artworkUrl = null;
            }
            Boolean explicitContent;
            if (songAttributes != null) {
                // true only when the content rating equals "explicit"; the value stays null, and
                // the key is left out, when there are no catalog song attributes.
                explicitContent = isRatingExplicit(songAttributes);
            } else {
                explicitContent = null;
            }
            Iterable genreNames;
            if (songAttributes != null) {
                genreNames = songAttributes.getGenreNames();
            } else {
                genreNames = null;
            }
            // Defaults to an empty list, so sh_genres is always written.
            Iterable genres = emptyList;
            if (genreNames != null) {
                genres = genreNames;
            }
            MusicVideoAttributes videoAttributes;
            String videoUrlString;
            URL videoUrl;
            // The video URL comes only from the first resolved music video.
            if (video != null && (videoAttributes = video.getAttributes()) != null
                    && (videoUrlString = videoAttributes.getUrl()) != null) {
                videoUrl = new URL(videoUrlString);
            } else {
                videoUrl = null;
            }
            String isrc;
            if (songAttributes != null) {
                isrc = songAttributes.getIsrc();
            } else {
                isrc = null;
            }

            // Only non-null values end up in the MediaItem's metadata.
            LinkedHashMap map = new LinkedHashMap<>();
            // The shazamID is non-null at this point, so this key is always present.
            map.put("sh_shazamID", shazamID);
            if (title != null) {
                map.put("sh_title", title);
            }
            if (subtitle != null) {
                map.put("sh_subtitle", subtitle);
            }
            if (artistName != null) {
                map.put("sh_artist", artistName);
            }
            if (webUrl != null) {
                map.put("sh_webURL", webUrl);
            }
            if (appleMusicUrl != null) {
                map.put("sh_appleMusicURL", appleMusicUrl);
            }
            if (appleMusicId != null) {
                map.put("sh_appleMusicID", appleMusicId);
            }
            if (artworkUrl != null) {
                map.put("sh_artworkURL", artworkUrl);
            }
            if (videoUrl != null) {
                map.put("sh_videoURL", videoUrl);
            }
            // Written unconditionally, unlike the other optional keys.
            map.put("sh_genres", genres);
            if (explicitContent != null) {
                map.put("sh_explicitContent", explicitContent);
            }
            if (isrc != null) {
                map.put("sh_isrc", isrc);
            }
            Map metadata = emptyMap;
            int size = map.size();
            if (size != 0) {
                if (size != 1) {
                    // The entries are copied into a new insertion-ordered map, so keys keep the
                    // order they were added in above.
                    metadata = new LinkedHashMap<>(map);
                } else {
                    Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
                    metadata = Collections.singletonMap(entry.getKey(), entry.getValue());
                }
            }
            MediaItem mediaItem = new MediaItem(metadata);
            Meta meta;
            Float offsetInSeconds;
            // Offset, speed skew and frequency skew are each null when the Shazam song or its meta
            // is missing.
            if (shazamSong != null && (meta = shazamSong.getMeta()) != null) {
                offsetInSeconds = meta.getOffsetInSeconds();
            } else {
                offsetInSeconds = null;
            }
            Meta speedSkewMeta;
            Float speedSkew;
            if (shazamSong != null && (speedSkewMeta = shazamSong.getMeta()) != null) {
                speedSkew = speedSkewMeta.getSpeedSkew();
            } else {
                speedSkew = null;
            }
            Meta frequencySkewMeta;
            Float frequencySkew;
            if (shazamSong != null && (frequencySkewMeta = shazamSong.getMeta()) != null) {
                frequencySkew = frequencySkewMeta.getFrequencySkew();
            } else {
                frequencySkew = null;
            }
            // recognitionContext must be non-null; every match from one invoke call shares the
            // same offset timestamp.
            OffsetTimestamp offsetTimestamp = recognitionContext.offsetTimestamp;
            return new Match(offsetInSeconds, speedSkew, frequencySkew, offsetTimestamp, mediaItem);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // A match needs a non-blank title and artist.
    private boolean containsMinimumDescriptionForAMatch(Match match) {
        MediaItem mediaItem = match.getMediaItem();
        String title = mediaItem.getTitle();
        // A null title is treated as empty, so null, "" and "  " all fail the check, and the
        // artist is checked the same way.
        if (!StringsKt.isBlank(title == null ? "" : title)) {
            String artist = mediaItem.getArtist();
            if (!StringsKt.isBlank(artist != null ? artist : "")) {
                return true;
            }
        }
        return false;
    }

    private boolean isRatingExplicit(ResourcesSongAttributes attributes) {
        // A null or differently cased rating such as "Explicit" gives false.
        return Intrinsics.areEqual(attributes.getContentRating(), RATING_EXPLICIT);
    }

    /**
     * Converts a [ResponseBody] to [RecognitionResult].
     *
     * @param body the [ResponseBody] to be used to create the [RecognitionResult].
     * @return the [RecognitionResult] built from [ResponseBody]
     */
    public RecognitionResult invoke(Signature recognitionContext, ResponseBody body) {
        Results results = body.getResults();
        Long retryInMilliseconds = null;
        Iterable matches;
        if (results != null) {
            matches = results.getMatches();
        } else {
            matches = null;
        }
        // A missing results object or matches list gives a result with no matches.
        Iterable matchesOrEmpty = matches == null ? CollectionsKt.emptyList() : matches;
        ArrayList richMatches = new ArrayList<>();
        for (com.sytavio.shazamkit.internal.catalog.shazam.server.model.Match match : (Iterable<com.sytavio.shazamkit.internal.catalog.shazam.server.model.Match>) matchesOrEmpty) {
            // The same resources object is passed for every match, so all matches resolve against
            // one shared lookup.
            Match richMatch = buildRichMatch(match, body.getResources(), recognitionContext);
            if (richMatch != null) {
                richMatches.add(richMatch);
            }
        }
        ArrayList describedMatches = new ArrayList<>();
        int size = richMatches.size();
        int index = 0;
        // This second pass keeps only matches with a non-blank title and artist, in the order they
        // were built.
        while (index < size) {
            Object richMatch = richMatches.get(index);
            index++;
            if (containsMinimumDescriptionForAMatch((Match) richMatch)) {
                describedMatches.add(richMatch);
            }
        }
        // retryInMilliseconds stays null when there is no results object or no retry object.
        Results retryResults = body.getResults();
        if (retryResults != null) {
            Retry retry = retryResults.getRetry();
            if (retry != null) {
                retryInMilliseconds = retry.getRetryInMilliseconds();
            }
        }
        Results intermissionResults = body.getResults();
        Retry retry;
        long recordingIntermissionInMilliseconds;
        // The intermission defaults to 0 when the retry information is absent.
        if (intermissionResults != null && (retry = intermissionResults.getRetry()) != null) {
            recordingIntermissionInMilliseconds = retry.getRecordingIntermissionInMilliseconds();
        } else {
            recordingIntermissionInMilliseconds = 0L;
        }
        // Integer division truncates, so 2500 ms becomes 2 seconds and 999 ms becomes 0.
        return new RecognitionResult(describedMatches, retryInMilliseconds,
                (int) (recordingIntermissionInMilliseconds / MILLIS_IN_A_SECOND));
    }

    /**
     * Generic Function2 entry point; the arguments must be a Signature and a ResponseBody for the
     * casts to succeed.
     */
    @Override
    public Object invoke(Object recognitionContext, Object body) {
        return invoke((Signature) recognitionContext, (ResponseBody) body);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Its public constructor only delegates to the private one and ignores the marker argument.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
