/*
 * Builds the MatchResult for one recognition attempt from a RecognitionResult and the Signature
 * that was submitted, attaching that signature to either outcome. Each Match is converted, in list
 * order, by the single-argument function injected at construction.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.mapper;

import com.sytavio.shazamkit.internal.catalog.model.Match;
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import shazamkit.MatchResult;
import shazamkit.Signature;

import kotlin.collections.CollectionsKt;

public final class RecognitionResultToMatchResultMapper implements Function2 {
    private final Function1 mapMatchToMatchedMediaItem;

    public RecognitionResultToMatchResultMapper(Function1 mapMatchToMatchedMediaItem) {
        this.mapMatchToMatchedMediaItem = mapMatchToMatchedMediaItem;
    }

    public MatchResult invoke(RecognitionResult result, Signature context) {
        List<Match> matches = result.getMatches();
        // An empty match list becomes NoMatch rather than a Match with zero items, so every Match
        // result built here holds at least one item.
        if (matches.isEmpty()) {
            return new MatchResult.NoMatch(context);
        }
        // For a collection, collectionSizeOrDefault returns its size, so the list is allocated
        // once at the exact size and never has to grow.
        ArrayList matchedMediaItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(matches, 10));
        for (Match match : matches) {
            matchedMediaItems.add(this.mapMatchToMatchedMediaItem.invoke(match));
        }
        return new MatchResult.Match(matchedMediaItems, context);
    }

    @Override
    public Object invoke(Object result, Object context) {
        return this.invoke((RecognitionResult) result, (Signature) context);
    }
}
