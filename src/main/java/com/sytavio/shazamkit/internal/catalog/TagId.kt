/*
 * Wraps a UUID as a tag identifier, so equality and hashing compare the UUID.
 */
package com.sytavio.shazamkit.internal.catalog

import java.util.UUID

internal data class TagId(val value: UUID)
