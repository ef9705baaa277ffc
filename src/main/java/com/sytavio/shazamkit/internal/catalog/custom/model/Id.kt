package com.sytavio.shazamkit.internal.catalog.custom.model

/**
 * The id that ties a catalog's media items to its signatures. Gson fills it from the entry's "id".
 */
internal data class Id(val id: String)
