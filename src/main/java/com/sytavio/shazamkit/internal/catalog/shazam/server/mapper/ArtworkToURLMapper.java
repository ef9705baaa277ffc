/*
 * Turns an artwork URL template into a concrete java.net.URL by filling in its size and format
 * placeholders. invoke first checks the artwork with isInvalidArtwork and returns null for
 * unusable input. It then caps the height at MAX_HEIGHT, scales the width by the same ratio and
 * substitutes the placeholders through replaceTokenIfPresent. The single INSTANCE holds no state,
 * so it can be shared.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.mapper;

import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Artwork;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.net.URL;

import kotlin.text.StringsKt;

/**
 * [Artwork] to URL mapper.
 */
public final class ArtworkToURLMapper implements Function1 {
    /**
     * Every {f} placeholder is always replaced with this fixed extension, whatever the artwork
     * holds.
     */
    private static final String FORMAT = "jpg";
    private static final String FORMAT_TOKEN = "{f}";
    private static final String HEIGHT_TOKEN = "{h}";

    // Maximum Height (in pixels) for the Artwork provided by a rich Match.
    private static final int MAX_HEIGHT = 800;
    /**
     * The {w}, {h} and {f} tokens are literal placeholders searched for in the artwork's URL
     * string.
     */
    private static final String WIDTH_TOKEN = "{w}";
    /**
     * The constructor is private, so every caller shares this one stateless instance.
     */
    public static final ArtworkToURLMapper INSTANCE = new ArtworkToURLMapper();

    private ArtworkToURLMapper() {}

    // An artwork is invalid when it has no URL or when the URL needs a size that is missing.
    private boolean isInvalidArtwork(Artwork artwork) {
        // A null URL is treated as an empty string, so null and blank URLs both count as invalid.
        String url = artwork.getUrl();
        if (!StringsKt.isBlank(url == null ? "" : url)) {
            if (artwork.getUrl() == null) {
                Intrinsics.throwIllegalState("Required value was null.");
                return false;
            }
            // Each dimension token in the URL needs its matching value; for example, "{w}x{h}"
            // with width 300 and no height is invalid, so invoke returns null.
            if ((!artwork.getUrl().contains(WIDTH_TOKEN) || artwork.getWidth() != null)
                    && (!artwork.getUrl().contains(HEIGHT_TOKEN) || artwork.getHeight() != null)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the URL unchanged when the token is absent. When it is present, every occurrence is
     * replaced with the number. A present token with a null replacement goes to
     * Intrinsics.throwIllegalState, which invoke avoids by validating first.
     */
    private String replaceTokenIfPresent(String url, String token, Integer replacement) {
        if (url.contains(token)) {
            if (replacement != null) {
                return url.replace(token, String.valueOf(replacement.intValue()));
            }
            Intrinsics.throwIllegalState("String contained ".concat(token).concat(
                    " but no replacement was passed"));
            url = null;
        }
        return url;
    }

    public URL invoke(Artwork artwork) {
        try {
            // Invalid artwork yields null instead of an exception, so callers must accept a
            // missing URL.
            if (isInvalidArtwork(artwork)) {
                return null;
            }
            if (artwork.getUrl() != null) {
                Integer height = artwork.getHeight();
                Integer cappedHeight;
                if (height != null) {
                    int heightValue = height;
                    // For example, a height of 1600 becomes 800, while 500 stays 500.
                    cappedHeight = heightValue > MAX_HEIGHT ? MAX_HEIGHT : heightValue;
                } else {
                    cappedHeight = null;
                }

                // The width is scaled by the same factor as the capped height.
                Number originalHeight = artwork.getHeight();
                float scale;
                if (originalHeight != null) {
                    int heightValue = originalHeight.intValue();
                    // The ratio is never above 1: a height of 1600 gives 800/1600 = 0.5, and any
                    // height up to 800 gives 1.
                    scale = (float) (heightValue <= MAX_HEIGHT ? heightValue : MAX_HEIGHT) / heightValue;
                } else {
                    scale = 1.0F;
                }
                Number width = artwork.getWidth();
                // The (int) cast truncates: width 1001 with height 1600 gives 1001 * 0.5 = 500.5,
                // which becomes 500.
                Integer scaledWidth = width != null ? Integer.valueOf((int) (width.intValue() * scale)) : null;

                // Width is replaced first, then height, then format; with width 1200 and height
                // 1600, "{w}x{h}bb.{f}" becomes "600x800bb.jpg".
                String artworkUrl = StringsKt.replace(
                        replaceTokenIfPresent(replaceTokenIfPresent(artwork.getUrl(), WIDTH_TOKEN, scaledWidth),
                                HEIGHT_TOKEN, cappedHeight),
                        FORMAT_TOKEN, FORMAT, false);
                return new URL(artworkUrl);
            }
            Intrinsics.throwIllegalState("Required value was null.");
            return null;
        } catch (Throwable thrown) {
            // A MalformedURLException from new URL is rethrown unchecked rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Generic Function1 entry point; any argument that is not an Artwork fails the cast.
     */
    @Override
    public Object invoke(Object o) {
        return invoke((Artwork) o);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
