/*
 * A command-line tool that reads a raw PCM file whole and turns it into a signature through
 * signature(). "sign" prints that signature's bytes as Base64. "match" first fills a custom
 * catalog from a file, then opens a one-shot session on it and prints each matched item. Setup
 * failures go through fail, which ends the process.
 */
package example

import kotlinx.coroutines.runBlocking
import shazamkit.AudioConfig
import shazamkit.MatchResult
import shazamkit.Outcome
import shazamkit.ShazamKit
import shazamkit.Signature
import java.io.File
import java.util.Base64
import kotlin.system.exitProcess

/**
 * Example: prints the base64 signature of a PCM file, or matches a PCM file against a catalog file.
 * Audio files are raw 16-bit little-endian mono PCM.
 */
fun main(args: Array<String>) = runBlocking {
    when (args.firstOrNull()) {
        "sign" -> println(Base64.getEncoder().encodeToString(signature(File(args[1]), sampleRate(args, 2)).bytes))
        "match" -> {
            val catalog = ShazamKit.createCustomCatalog()
            val added = File(args[1]).inputStream().use { catalog.addFromCatalog(it) }
            if (added is Outcome.Error) fail("Cannot read the catalog: ${added.error.errorType}")
            val session = (ShazamKit.createSession(catalog) as Outcome.Success).value
            when (val result = session.match(signature(File(args[2]), sampleRate(args, 3)))) {
                is MatchResult.Match -> result.matchedMediaItems.forEach {
                    println("${it.title} by ${it.mediaItem.artist}, at ${it.offset} ms")
                }
                is MatchResult.NoMatch -> println("No match")
                is MatchResult.Error -> println("Error: ${result.exception.matchError}")
            }
        }
        else -> fail("usage: sign <audio.pcm> [sampleRate] | match <catalog> <audio.pcm> [sampleRate]")
    }
}

/**
 * The optional rate is read from the given index, so "sign a.pcm 44100" uses 44100 and "sign
 * a.pcm" uses 16000; a non-numeric value makes toInt throw NumberFormatException.
 */
private fun sampleRate(args: Array<String>, index: Int) = args.getOrNull(index)?.toInt() ?: 16000

private suspend fun signature(file: File, sampleRate: Int): Signature {
    val generator = when (val created = ShazamKit.createSignatureGenerator(AudioConfig(sampleRate))) {
        is Outcome.Success -> created.value
        is Outcome.Error -> fail("Cannot sign audio at $sampleRate Hz: ${created.error.errorType}")
    }
    val audio = file.readBytes()
    // The whole file goes in as one chunk, stamped with the current wall-clock time in ms.
    generator.append(audio, audio.size, System.currentTimeMillis())
    return generator.generateSignature()
}

/**
 * Returning Nothing lets a call end a when branch without a value, because exitProcess never
 * returns.
 */
private fun fail(message: String): Nothing {
    System.err.println(message)
    exitProcess(1)
}
