package com.sytavio.shazamkit.internal.catalog.custom.model

/**
 * One line of a custom catalog: an [IdWithMediaItem] or an [IdWithRawSignature].
 */
internal interface RawCustomCatalogEntry
