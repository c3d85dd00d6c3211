/*
 * Calls FeedbackManager.sendFeedback directly, with no screen, and checks the request
 * Support.INSTANCE records and which callback ran. init() sets the manager up with the test
 * Application and a do-nothing logger, then clears the recorded requests and failure. send()
 * appends each callback's outcome to outcome and idles the main looper before returning.
 */
package com.valdavio.feedback_module.manager

import analytics.RemoteLogger
import android.app.Application
import android.os.Looper
import app.attachment.Attachment
import java.io.File
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zendesk.support.Support

/** Sending feedback through the support SDK stand-in: the request with its upload, and a failure. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackManagerTest {
    private val outcome = mutableListOf<String>()

    @Before
    fun init() {
        // The proxy answers every RemoteLogger call with null. This holds only while the logger's
        // methods return objects or nothing, since null cannot unbox to a primitive.
        val logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteLogger::class.java)) { _, _, _ -> null }
        FeedbackManager.init(RuntimeEnvironment.getApplication(), false, logger as RemoteLogger)
        Support.INSTANCE.requests.clear()
        Support.INSTANCE.failure = null
    }

    private fun send(vararg attachments: Attachment) {
        FeedbackManager.sendFeedback("Crash", "It broke", "https://localhost:19999", "English", attachments.toList(),
            { outcome += "sent" }, { outcome += "failed: $it" })
        // Callbacks posted to the main looper run here, so outcome is complete when send returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun requestCarriesTheFormAndTheUploadedAttachment() {
        val file = File.createTempFile("att", ".txt").apply { writeText("log line") }
        send(Attachment("log.txt", file, "text/plain"))

        assertEquals(listOf("sent"), outcome)
        val request = Support.INSTANCE.requests.single()
        assertEquals(listOf("Crash", "It broke"), listOf(request.subject, request.description))
        // metadata repeats the URL and language passed to sendFeedback, under the keys domain and
        // language.
        assertEquals(mapOf("domain" to "https://localhost:19999", "language" to "English"), request.metadata)
        val upload = Support.INSTANCE.uploads[request.attachments.single()]!!
        assertEquals("log.txt" to "log line", upload.name to String(upload.content))
    }

    @Test
    fun refusedRequestReachesTheFailureWithItsReason() {
        Support.INSTANCE.failure = "service down"
        send()

        assertEquals(listOf("failed: service down"), outcome)
        assertEquals(0, Support.INSTANCE.requests.size)
    }
}
