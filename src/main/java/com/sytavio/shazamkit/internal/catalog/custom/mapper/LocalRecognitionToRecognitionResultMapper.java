/*
 * Converts a local recognition outcome into a RecognitionResult. A no-match becomes an empty match
 * list, and a match becomes one Match per media item, each carrying the same offset, skews and
 * request offset timestamp. The untyped invoke casts both arguments and delegates.
 */
package com.sytavio.shazamkit.internal.catalog.custom.mapper;

import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognition;
import com.sytavio.shazamkit.internal.catalog.model.Match;
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

import shazamkit.MediaItem;
import shazamkit.Signature;

import kotlin.collections.CollectionsKt;

/**
 * Maps the {@link LocalRecognition} model to the {@link RecognitionResult} model
 */
public final class LocalRecognitionToRecognitionResultMapper implements Function2 {

    /**
     * Divisor that turns the millisecond offset into seconds.
     */
    private static final int MILLIS_IN_SEC = 1000;
    public static final LocalRecognitionToRecognitionResultMapper INSTANCE = new LocalRecognitionToRecognitionResultMapper();

    private LocalRecognitionToRecognitionResultMapper() {}

    public RecognitionResult invoke(Signature request, LocalRecognition response) {
        // NoMatch is a singleton, so equality with its instance identifies it; the null and 0
        // passed here match the values used in the match case.
        if (response.equals(LocalRecognition.NoMatch.INSTANCE)) {
            return new RecognitionResult(CollectionsKt.emptyList(), null, 0);
        }
        // Any other subtype fails like an exhaustive when with no matching branch.
        if (!(response instanceof LocalRecognition.Match)) {
            throw new NoWhenBranchMatchedException();
        }
        LocalRecognition.Match match = (LocalRecognition.Match) response;
        Iterable<MediaItem> mediaItems = match.getMediaItems();
        // Capacity is the item count when the items form a Collection, otherwise 10.
        ArrayList<Match> matches = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mediaItems, 10));
        for (MediaItem mediaItem : mediaItems) {
            // These values come from the match, not the item, so every Match built in this loop
            // shares them.
            Float speedSkew = match.getSpeedSkew();
            Float frequencySkew = match.getFrequencySkew();
            Float offsetInMs = match.getOffsetInMs();
            // For example, 2500 ms becomes 2.5 s; a missing offset stays null instead of becoming
            // zero.
            Float matchOffsetInSeconds = offsetInMs != null
                    ? Float.valueOf(offsetInMs.floatValue() / MILLIS_IN_SEC)
                    : null;
            matches.add(new Match(matchOffsetInSeconds, speedSkew, frequencySkew, request.offsetTimestamp, mediaItem));
        }
        return new RecognitionResult(matches, null, 0);
    }

    @Override
    public Object invoke(Object request, Object response) {
        return invoke((Signature) request, (LocalRecognition) response);
    }
}
