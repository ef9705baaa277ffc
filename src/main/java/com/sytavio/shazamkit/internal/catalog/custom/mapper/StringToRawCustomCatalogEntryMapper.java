/*
 * Parses one JSON catalog-entry string into a RawCustomCatalogEntry using a Gson instance wired
 * with custom deserializers. The entry's "type" member chooses the shape: "signature" entries
 * become IdWithRawSignature, whose "data" string is Base64-decoded by the injected function, and
 * "media" entries become IdWithMediaItem, whose "data" object becomes a MediaItem built from an
 * attribute map. In both shapes the Id is read from the whole entry object. Deserializers call
 * back into the context, so the nested types are resolved by the other registered adapters.
 */
package com.sytavio.shazamkit.internal.catalog.custom.mapper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sytavio.shazamkit.internal.catalog.custom.model.Id;
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithMediaItem;
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithRawSignature;
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalogEntry;
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature;
import com.sytavio.shazamkit.internal.extensions.GsonExtensionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

import shazamkit.MediaItem;

public final class StringToRawCustomCatalogEntryMapper implements Function1 {

    /**
     * Built once in the constructor and reused for every invoke.
     */
    private final Gson gson;

    /**
     * The injected function must accept a String and return a byte[]; only the raw-signature
     * deserializer uses it.
     */
    public StringToRawCustomCatalogEntryMapper(Function1 decodeBase64) {
        // Type hierarchy adapters also apply to subclasses of each registered type.
        this.gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(RawCustomCatalogEntry.class, new RawCustomCatalogEntryDeserializer())
                .registerTypeHierarchyAdapter(IdWithMediaItem.class, new IdWithMediaItemDeserializer())
                .registerTypeHierarchyAdapter(IdWithRawSignature.class, new IdWithRawSignatureDeserializer())
                .registerTypeHierarchyAdapter(MediaItem.class, new MediaItemDeserializer())
                .registerTypeHierarchyAdapter(RawSignature.class, new RawSignatureDeserializer(decodeBase64))
                .create();
    }

    /**
     * Returns null when the entry's type is neither "signature" nor "media", because the entry
     * deserializer yields null then.
     */
    public RawCustomCatalogEntry invoke(String entry) {
        return gson.fromJson(entry, RawCustomCatalogEntry.class);
    }

    @Override
    public Object invoke(Object entry) {
        return invoke((String) entry);
    }

    public static final class RawSignatureDeserializer implements JsonDeserializer<RawSignature> {

        private final Function1 decodeBase64;

        public RawSignatureDeserializer(Function1 decodeBase64) {
            this.decodeBase64 = decodeBase64;
        }

        @Override
        public RawSignature deserialize(
                JsonElement json,
                Type typeOfT,
                JsonDeserializationContext context
        ) {
            // The payload is a Base64 string under "data"; it is decoded here so RawSignature only
            // ever holds bytes.
            String data = context.deserialize(json.getAsJsonObject().get("data"), String.class);
            return new RawSignature((byte[]) decodeBase64.invoke(data));
        }
    }

    public static final class IdWithRawSignatureDeserializer implements JsonDeserializer<IdWithRawSignature> {

        @Override
        public IdWithRawSignature deserialize(
                JsonElement json,
                Type typeOfT,
                JsonDeserializationContext context
        ) {
            // Id is read from the entry object itself, so its fields sit at the top level beside
            // "type" and "data".
            Id id = context.deserialize(json, Id.class);
            // The whole object is passed on because the raw-signature deserializer extracts "data"
            // itself.
            RawSignature data = context.deserialize(json, RawSignature.class);
            return new IdWithRawSignature(id, data);
        }
    }

    public static final class IdWithMediaItemDeserializer implements JsonDeserializer<IdWithMediaItem> {

        @Override
        public IdWithMediaItem deserialize(
                JsonElement json,
                Type typeOfT,
                JsonDeserializationContext context
        ) {
            Id id = context.deserialize(json, Id.class);
            // Unlike the signature case, only the "data" member is handed on, since the MediaItem
            // deserializer reads the object it receives as the attribute map.
            MediaItem data = context.deserialize(json.getAsJsonObject().get("data"), MediaItem.class);
            return new IdWithMediaItem(id, data);
        }
    }

    public static final class RawCustomCatalogEntryDeserializer implements JsonDeserializer<RawCustomCatalogEntry> {

        @Override
        public RawCustomCatalogEntry deserialize(
                JsonElement json,
                Type typeOfT,
                JsonDeserializationContext context
        ) {
            String type = GsonExtensionsKt.getStringMember(json, "type");
            // Intrinsics.areEqual tolerates a null type, which then falls through to null.
            if (Intrinsics.areEqual(type, "signature")) {
                return (RawCustomCatalogEntry) context.deserialize(json, IdWithRawSignature.class);
            }
            if (Intrinsics.areEqual(type, "media")) {
                return (RawCustomCatalogEntry) context.deserialize(json, IdWithMediaItem.class);
            }
            // Unrecognised or missing types produce null rather than an exception.
            return null;
        }
    }

    public static final class MediaItemDeserializer implements JsonDeserializer<MediaItem> {

        /**
         * TypeToken keeps the Map<String, Object> generic type that erasure would otherwise lose.
         */
        private final Type stringToAny = new TypeToken<Map<String, Object>>() {}.getType();

        @Override
        public MediaItem deserialize(
                JsonElement json,
                Type typeOfT,
                JsonDeserializationContext context
        ) {
            // With Gson's default handling of Object values, nested objects become maps and
            // numbers become Double; a null result throws NullPointerException here.
            Map<String, Object> attributes = Objects.requireNonNull(
                    context.deserialize(json.getAsJsonObject(), stringToAny)
            );
            return new MediaItem(attributes);
        }

        public final Type getStringToAny() {
            return stringToAny;
        }
    }
}
