/*
 * Gson deserializer that maps each member of a JSON object to a ShazamSong under the same key and
 * wraps the resulting ordered map in ShazamSongs. The value parsing is delegated to the context.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ShazamSong;
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ShazamSongs;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ShazamSongsTypeAdapter implements JsonDeserializer<ShazamSongs> {
    @Override
    public ShazamSongs deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        // A non-object element such as an array makes getAsJsonObject throw IllegalStateException.
        Set entries = element.getAsJsonObject().entrySet();
        // For example, 6 members give 6 / 0.75 + 1 = 9, which the floor below raises to 16. For 40
        // members the computed 54 is used as is.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault((Iterable) entries, 10));
        int initialCapacity = capacity;
        if (capacity < 16) {
            initialCapacity = 16;
        }

        LinkedHashMap map = new LinkedHashMap(initialCapacity);
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Each value is parsed by the context's adapter for ShazamSong. Member names are
            // unique, so no entry is replaced.
            map.put(entry.getKey(), context.deserialize((JsonElement) entry.getValue(), ShazamSong.class));
        }

        return new ShazamSongs(map);
    }
}
