/*
 * Declares a custom catalog store: populate loads a raw catalog, then signatures and the media
 * items behind a signature index are read.
 */
package com.sytavio.shazamkit.internal.catalog.custom;

import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalog;
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature;

import java.util.Set;

import shazamkit.MediaItem;

public interface CustomCatalogContents {
    RawSignature[] getSignatures();

    Set<MediaItem> getMediaItemForSignature(long signatureIndex);

    void populate(RawCustomCatalog catalog);
}
