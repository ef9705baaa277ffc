/*
 * Checks, under Robolectric's shadowed Log, that enabled logging writes one message under the
 * checked tag and that disabled logging never runs a lazyLog message block.
 */
package shazamkit

import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class LoggingJobTest {

    @After
    fun disable() = ShazamKitLogger.INSTANCE.disableLogging()

    @Test
    fun enabledLoggingWritesUnderTheShazamKitTagAndDisabledBuildsNoMessage() = runBlocking {
        val catalog = ShazamKit.createCustomCatalog()
        // Once a session uses the catalog, adding to it is expected to log a single message
        // containing already in use.
        ShazamKit.createSession(catalog)
        ShazamKitLogger.INSTANCE.enableLogging()
        catalog.addFromCatalog(ByteArrayInputStream(ByteArray(0)))
        assertTrue(ShadowLog.getLogsForTag("ShazamKit").single().msg.contains("already in use"))

        ShazamKitLogger.INSTANCE.disableLogging()
        var built = false
        ShazamKitLogger.lazyLog {
            built = true
            "built"
        }
        // The block stays unevaluated while logging is off, so the tag still holds only the
        // earlier message.
        assertEquals(false, built)
        assertEquals(1, ShadowLog.getLogsForTag("ShazamKit").size)
    }
}
