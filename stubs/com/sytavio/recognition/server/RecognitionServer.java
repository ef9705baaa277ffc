// Stand-in for the remote recognition service, which cannot be had; written for this project.
package com.sytavio.recognition.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sytavio.recognition.Searcher;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Answers POST /v1/catalog/{storeFront}/match on 127.0.0.1 from a custom catalog file (raw
 * deflate of JSON lines, "signature" and "media" entries by id), searching with the stand-in
 * {@link Searcher}. The bearer token must be the one given at start, else 401. A match is answered
 * with results.matches [{id}] and the "shazam-songs", "songs" and "music-videos" resources built
 * from that id's "sh_*" media properties. An unreadable signature gives the exception code
 * "sh.001", one shorter than a second "sh.002"; a signature shorter than 12 s that matches nothing
 * gets a retry size. {@link #requestIntermission} makes the next answer a recording intermission.
 */
public final class RecognitionServer {

    private static final String MATCH_PATH = "/v1/catalog/[^/]+/match";
    private static final String SIGNATURE_PREFIX = "data:audio/vnd.shazam.sig;base64,";
    private static final long MAXIMUM_SIGNATURE_MS = 12_000;
    private static final long RETRY_STEP_MS = 3_000;
    // Size of the first signature after an intermission: the catalog minimum.
    private static final long INTERMISSION_RETRY_MS = 3_000;
    private static final int DEFAULT_ARTWORK_SIZE = 1200;

    private final int port;
    private final String token;
    private final File catalogFile;
    private final Gson gson = new Gson();
    private final AtomicLong pendingIntermissionMs = new AtomicLong();
    private final List<String> signatureIds = new ArrayList<>();
    private final Map<String, JsonObject> mediaById = new LinkedHashMap<>();
    private Searcher searcher;
    private HttpServer server;

    /** {@code port} 0 takes any free port. */
    public RecognitionServer(int port, String token, File catalogFile) {
        this.port = port;
        this.token = token;
        this.catalogFile = catalogFile;
    }

    /** Loads the catalog and starts serving; returns the bound port. */
    public int start() throws IOException {
        List<byte[]> signatures = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new InflaterInputStream(
                new FileInputStream(catalogFile), new Inflater(true)), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isBlank()) {
                    continue;
                }
                JsonObject entry = JsonParser.parseString(line).getAsJsonObject();
                String type = entry.has("type") ? entry.get("type").getAsString() : "";
                String id = entry.get("id").getAsString();
                if (type.equals("signature")) {
                    signatureIds.add(id);
                    signatures.add(Base64.getMimeDecoder().decode(entry.get("data").getAsString()));
                } else if (type.equals("media")) {
                    // Several media lines of one id add up; the first value of a property wins.
                    JsonObject media = mediaById.computeIfAbsent(id, key -> new JsonObject());
                    for (Map.Entry<String, JsonElement> property : entry.getAsJsonObject("data").entrySet()) {
                        if (!media.has(property.getKey())) {
                            media.add(property.getKey(), property.getValue());
                        }
                    }
                }
            }
        }
        searcher = new Searcher(signatures.toArray(new byte[0][]), Searcher.Density.High);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The next match answer asks the recording to pause {@code ms} milliseconds, then retry. */
    public void requestIntermission(long ms) {
        pendingIntermissionMs.set(ms);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestMethod().equals("POST")
                    || !exchange.getRequestURI().getPath().matches(MATCH_PATH)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            byte[] answer;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                answer = gson.toJson(answer(body)).getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String requestBody) {
        JsonObject results = new JsonObject();
        JsonObject response = json("results", results);
        long intermissionMs = pendingIntermissionMs.getAndSet(0);
        if (intermissionMs > 0) {
            results.add("matches", new JsonArray());
            results.add("retry", json("retryInMilliseconds", INTERMISSION_RETRY_MS,
                    "recordingIntermissionInMilliseconds", intermissionMs));
            return response;
        }
        byte[] signature = readSignature(requestBody);
        float durationSeconds;
        try {
            durationSeconds = signature == null ? -1 : Searcher.durationSeconds(signature);
        } catch (IllegalArgumentException e) {
            durationSeconds = -1;
        }
        if (durationSeconds < 1) {
            String code = durationSeconds < 0 ? "sh.001" : "sh.002";
            results.add("exceptions", array(json("code", code)));
            return response;
        }
        Searcher.Result found = searcher.search(signature);
        if (found == null) {
            results.add("matches", new JsonArray());
            long durationMs = Math.round(durationSeconds * 1000.0);
            if (durationMs < MAXIMUM_SIGNATURE_MS) {
                results.add("retry", json("retryInMilliseconds",
                        Math.min(durationMs + RETRY_STEP_MS, MAXIMUM_SIGNATURE_MS)));
            }
            return response;
        }
        String id = signatureIds.get((int) found.id);
        results.add("matches", array(json("id", id)));
        response.add("resources", resources(id, mediaById.getOrDefault(id, new JsonObject()), found));
        return response;
    }

    // The signature bytes of {"signature":{"uri":"data:...;base64,..."}}, or null when unreadable.
    private static byte[] readSignature(String requestBody) {
        try {
            String uri = JsonParser.parseString(requestBody).getAsJsonObject()
                    .getAsJsonObject("signature").get("uri").getAsString();
            return uri.startsWith(SIGNATURE_PREFIX)
                    ? Base64.getMimeDecoder().decode(uri.substring(SIGNATURE_PREFIX.length()))
                    : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // A property of the media item that the item lacks is left out of the answer.
    private static JsonObject resources(String id, JsonObject media, Searcher.Result found) {
        JsonObject shazamSong = json("id", id, "type", "shazam-songs",
                "attributes", json("name", media.get("sh_title"), "artistName", media.get("sh_artist"),
                        "webUrl", media.get("sh_webURL")),
                "meta", json("matchOffset", found.offset_seconds, "frequencySkew", found.fskew,
                        "timeSkew", found.tskew));
        JsonObject resources = json("shazam-songs", json(id, shazamSong));
        if (!media.has("sh_appleMusicID")) {
            return resources;
        }
        // The related song, and its music video when the item has a video URL.
        String songId = media.get("sh_appleMusicID").getAsString();
        shazamSong.add("relationships", relationship("songs", songId));
        JsonObject artwork = null;
        if (media.has("sh_artworkURL")) {
            artwork = json("url", media.get("sh_artworkURL"),
                    "width", media.has("sh_artworkWidth") ? media.get("sh_artworkWidth").getAsInt() : DEFAULT_ARTWORK_SIZE,
                    "height", media.has("sh_artworkHeight") ? media.get("sh_artworkHeight").getAsInt() : DEFAULT_ARTWORK_SIZE);
        }
        JsonElement genres = media.get("sh_genres");
        JsonElement explicit = media.get("sh_explicitContent");
        JsonObject song = json("id", songId, "type", "songs",
                "attributes", json("name", media.get("sh_title"), "artistName", media.get("sh_artist"),
                        "url", media.get("sh_appleMusicURL"), "artwork", artwork,
                        "genreNames", genres == null || genres.isJsonArray() ? genres : array(genres),
                        "contentRating", explicit == null ? null : explicit.getAsBoolean() ? "explicit" : "clean",
                        "isrc", media.get("sh_isrc")));
        resources.add("songs", json(songId, song));
        if (media.has("sh_videoURL")) {
            String videoId = songId + "-video";
            song.add("relationships", relationship("music-videos", videoId));
            resources.add("music-videos", json(videoId, json("id", videoId, "type", "music-videos",
                    "attributes", json("url", media.get("sh_videoURL")))));
        }
        return resources;
    }

    // {"<type>": {"data": [{"id": id, "type": type}]}}
    private static JsonObject relationship(String type, String id) {
        return json(type, json("data", array(json("id", id, "type", type))));
    }

    // An object of the given keys and values; null values are left out.
    private static JsonObject json(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            String key = (String) keysAndValues[i];
            if (value instanceof JsonElement) {
                object.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty(key, (Number) value);
            } else if (value != null) {
                object.addProperty(key, value.toString());
            }
        }
        return object;
    }

    private static JsonArray array(JsonElement item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    /** Arguments: port token catalogFile [intermissionMs]; serves until killed. */
    public static void main(String[] args) throws IOException {
        if (args.length < 3) {
            System.err.println("usage: RecognitionServer port token catalogFile [intermissionMs]");
            System.exit(2);
        }
        RecognitionServer server = new RecognitionServer(Integer.parseInt(args[0]), args[1], new File(args[2]));
        if (args.length > 3) {
            server.requestIntermission(Long.parseLong(args[3]));
        }
        System.out.println("http://127.0.0.1:" + server.start() + "/");
    }
}
