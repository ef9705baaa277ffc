/*
 * Turns one catalog Match into a MatchedMediaItem. The speed skew, frequency skew, audio start
 * timestamp and media item pass through unchanged, and the offset is converted from seconds to
 * milliseconds. The typed invoke does the work; the Object overload only casts, so the mapper can
 * be passed wherever a Function1 is expected.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.mapper;

import com.sytavio.shazamkit.internal.catalog.model.Match;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import shazamkit.MatchedMediaItem;
import shazamkit.MediaItem;

public final class MatchToMatchedMediaItemsMapper implements Function1 {
    @Deprecated
    public static final long MILLIS_IN_A_SECOND = 1000;
    private static final MatchToMatchedMediaItemsMapper.Companion Companion = new MatchToMatchedMediaItemsMapper.Companion((DefaultConstructorMarker) null);

    public MatchedMediaItem invoke(Match match) {
        MediaItem mediaItem = match.getMediaItem();
        Float speedSkew = match.getSpeedSkew();
        Float frequencySkew = match.getFrequencySkew();
        Number offsetInSeconds = match.getOffsetInSeconds();
        // A null offset stays null rather than becoming zero; otherwise 2.5 seconds becomes 2500.0
        // milliseconds. The arithmetic is done in float, so very large offsets lose precision.
        Float offsetInMillis = offsetInSeconds != null ? offsetInSeconds.floatValue() * (float) 1000 : null;
        return new MatchedMediaItem(speedSkew, frequencySkew, offsetInMillis, match.getAudioStartTimestamp(), mediaItem);
    }

    @Override
    public Object invoke(Object match) {
        return this.invoke((Match) match);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
