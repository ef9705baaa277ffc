/*
 * Keeps a custom catalog in three insertion-ordered maps: id to media items, raw signature to id,
 * and a running signature index to id. populate fills all three and may be called more than once,
 * adding to what earlier calls stored. getSignatures and getMediaItemForSignature read those maps,
 * and the index leads from a signature back to its id and so to its media items.
 */
package com.sytavio.shazamkit.internal.catalog.custom;

import com.sytavio.shazamkit.internal.catalog.custom.model.Id;
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithMediaItem;
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithRawSignature;
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalog;
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import shazamkit.MediaItem;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public final class MapBasedCustomCatalogContents implements CustomCatalogContents {
    private Map<Id, Set<MediaItem>> idToMediaItems = new LinkedHashMap<>();
    private LinkedHashMap<RawSignature, Id> rawSignaturesToId = new LinkedHashMap<>();
    private Map<Long, Id> indexToId = new LinkedHashMap<>();

    /**
     * Returns the live set for an id, creating and storing an empty one on first use so the caller
     * can add to it.
     */
    private final Set<MediaItem> getSetFor(Id id) {
        Set<MediaItem> mediaItems = idToMediaItems.get(id);
        if (mediaItems == null) {
            mediaItems = new LinkedHashSet<>();
            idToMediaItems.put(id, mediaItems);
        }
        return mediaItems;
    }

    @Override
    public Set<MediaItem> getMediaItemForSignature(long signatureIndex) {
        Map<Long, Id> indexToId = this.indexToId;
        Long key = signatureIndex;
        indexToId.getClass();
        Id id = indexToId.get(key);
        // Because containsKey is also checked, an index stored with a null id does not throw.
        if (id == null && !indexToId.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }

        Set<MediaItem> mediaItems = this.idToMediaItems.get(id);
        if (mediaItems != null) {
            // A copy is returned, so callers cannot change the stored set; an id with no media
            // items gives an empty set.
            return CollectionsKt.toSet(mediaItems);
        }

        return SetsKt.emptySet();
    }

    @Override
    public RawSignature[] getSignatures() {
        Collection<RawSignature> signatures = this.rawSignaturesToId.keySet();
        signatures.getClass();
        return signatures.toArray(new RawSignature[0]);
    }

    @Override
    public void populate(RawCustomCatalog catalog) {
        catalog.getClass();
        // Media items for the same id merge across calls, and duplicates collapse in the set.
        for (IdWithMediaItem item : catalog.getIdWithMediaItems()) {
            this.getSetFor(item.getId()).add(item.getMediaItem());
        }

        Map<RawSignature, Id> rawSignaturesToId = this.rawSignaturesToId;
        Iterable<IdWithRawSignature> idWithRawSignatures = catalog.getIdWithRawSignatures();
        ArrayList<Pair<RawSignature, Id>> pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(idWithRawSignatures, 10));
        // Indices continue from earlier calls: three signatures in the first call get 0 to 2, and
        // two more in a later call get 3 and 4.
        int index = this.indexToId.size();
        for (IdWithRawSignature idWithRawSignature : idWithRawSignatures) {
            int nextIndex = index + 1;
            // The int wraps to a negative value after Integer.MAX_VALUE, and this check turns that
            // into an ArithmeticException.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }

            Id id = idWithRawSignature.component1();
            RawSignature signature = idWithRawSignature.component2();
            // Indices go on from earlier calls in list order, one per signature.
            this.indexToId.put((long) index, id);
            pairs.add(new Pair(signature, id));
            index = nextIndex;
        }

        // A repeated signature keeps one entry holding the last id, so getSignatures can return
        // fewer items than indices were assigned.
        rawSignaturesToId.putAll(MapsKt.toMap(pairs));
    }
}
