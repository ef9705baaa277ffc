package com.sytavio.shazamkit.internal.session.streaming;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import shazamkit.MatchResult.Match;
import shazamkit.MediaItem;

import shazamkit.MatchedMediaItem;
import kotlin.collections.MapsKt;

public final class MatchedMediaItemRemover implements Function1 {
    
    public MatchedMediaItemRemover() {
    }

    /**
     * Keeps only the first matched item, with its media replaced by an empty value, and preserves
     * the signature. The list must not be empty.
     */
    public Match invoke(Match matchResult) {
        matchResult.getClass();
        MatchedMediaItem firstMatchedMediaItemWithRemovedMedia = new MatchedMediaItem(CollectionsKt.first(matchResult.getMatchedMediaItems()).getSpeedSkew(), CollectionsKt.first(matchResult.getMatchedMediaItems()).getFrequencySkew(), CollectionsKt.first(matchResult.getMatchedMediaItems()).getOffset(), CollectionsKt.first(matchResult.getMatchedMediaItems()).getAudioStartTimestamp(), new MediaItem(MapsKt.emptyMap()));
        return new Match(CollectionsKt.listOf(firstMatchedMediaItemWithRemovedMedia), matchResult.getSignature());
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((Match) obj);
    }
}
