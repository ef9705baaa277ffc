package shazamkit

import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.Random
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import kotlin.math.PI
import kotlin.math.sin

/** Audio and catalogs made by the tests. */
object TestAudio {
    const val RATE = 16000

    /** [seconds] of 16-bit little-endian mono PCM: gliding tones and noise, the same for the same [seed]. */
    fun pcm(seconds: Double, seed: Long, rate: Int = RATE): ByteArray {
        val random = Random(seed)
        val base = 200.0 + random.nextInt(800)
        val wobble = 0.5 + random.nextDouble()
        val samples = (seconds * rate).toInt()
        val out = ByteArray(samples * 2)
        for (i in 0 until samples) {
            val t = i.toDouble() / rate
            val value = 0.3 * sin(2 * PI * (base + 150 * sin(wobble * t)) * t) +
                0.2 * sin(2 * PI * (base * 2.7) * t * (1 + 0.05 * sin(3 * t))) +
                0.1 * (random.nextDouble() - 0.5)
            val sample = (value * 20000).toInt()
            out[2 * i] = sample.toByte()
            out[2 * i + 1] = (sample shr 8).toByte()
        }
        return out
    }

    /** The part of [pcm] from [fromSeconds] lasting [seconds]. */
    fun cut(pcm: ByteArray, fromSeconds: Double, seconds: Double, rate: Int = RATE): ByteArray {
        val from = (fromSeconds * rate).toInt() * 2
        return pcm.copyOfRange(from, from + (seconds * rate).toInt() * 2)
    }

    fun sign(pcm: ByteArray, rate: Int = RATE): Signature = runBlocking {
        val generator = (ShazamKit.createSignatureGenerator(AudioConfig(rate)) as Outcome.Success).value
        generator.append(pcm, pcm.size, System.currentTimeMillis())
        generator.generateSignature()
    }

    /** A catalog stream: raw deflate of JSON lines, one signature and one media line per entry id. */
    fun catalog(entries: Map<String, Pair<ByteArray, String>>): ByteArray {
        val lines = entries.flatMap { (id, entry) ->
            listOf(
                """{"type":"signature","id":"$id","data":"${Base64.getEncoder().encodeToString(entry.first)}"}""",
                """{"type":"media","id":"$id","data":${entry.second}}"""
            )
        }
        return deflate(lines.joinToString("\n"))
    }

    fun deflate(text: String): ByteArray {
        val bytes = ByteArrayOutputStream()
        DeflaterOutputStream(bytes, Deflater(Deflater.DEFAULT_COMPRESSION, true)).use { it.write(text.toByteArray()) }
        return bytes.toByteArray()
    }
}
