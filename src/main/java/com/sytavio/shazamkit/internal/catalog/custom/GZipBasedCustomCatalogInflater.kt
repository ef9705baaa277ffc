/*
 * Decompresses a catalog stream and sorts its text lines into media-item entries and signature
 * entries. The injected mapper turns each line into an entry. inflate collects the entries by kind
 * into two lists and returns them together as a RawCustomCatalog. Reading runs on the IO
 * dispatcher, and the stream is closed when reading ends.
 */
package com.sytavio.shazamkit.internal.catalog.custom

import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithMediaItem
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithRawSignature
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalog
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalogEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

internal class GZipBasedCustomCatalogInflater(
    private val mapStringToRawCustomCatalogEntry: (String) -> RawCustomCatalogEntry,
) : CustomCatalogInflater {

    /**
     * Lines are read in order, so each list keeps file order. An empty stream yields a catalog
     * with two empty lists.
     */
    override suspend fun inflate(stream: InputStream): RawCustomCatalog {
        val idWithMediaItems = mutableListOf<IdWithMediaItem>()
        val idWithRawSignatures = mutableListOf<IdWithRawSignature>()
        withContext(Dispatchers.IO) {
            // Raw deflate data without a zlib header, one entry per line
            BufferedReader(InputStreamReader(InflaterInputStream(stream, Inflater(true)))).use {
                // Any exception from the mapper or from decompression propagates out of inflate
                // after the reader is closed.
                it.lineSequence().forEach { line ->
                    val rawCustomCatalogEntry = mapStringToRawCustomCatalogEntry(line)
                    if (rawCustomCatalogEntry is IdWithMediaItem) {
                        idWithMediaItems.add(rawCustomCatalogEntry)
                    } else if (rawCustomCatalogEntry is IdWithRawSignature) {
                        idWithRawSignatures.add(rawCustomCatalogEntry)
                    }
                }
            }
        }
        // toList copies the entries into read-only lists, so the result does not share the mutable
        // buffers.
        return RawCustomCatalog(
            idWithMediaItems.toList(),
            idWithRawSignatures.toList()
        )
    }
}
