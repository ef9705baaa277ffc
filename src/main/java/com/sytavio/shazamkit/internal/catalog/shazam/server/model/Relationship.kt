package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * The ids of the related resources, in the order the service lists them.
 */
data class Relationship(
    val data: List<Data>?
)

/**
 * A reference to one related resource.
 */
data class Data(
    val id: String?
)
