/*
 * Drives the feedback form of a signed-in app, opened from the More tab, and checks what
 * Support.INSTANCE records. form() must run first, because it sets looker, and nodes, texts, type
 * and tap all work on the Compose semantics tree under that activity's ComposeView. The Files
 * provider lets the attachment test answer the file picker with a content URI whose name and bytes
 * the test controls. Requests and the forced failure are reset before each test, so the single()
 * and isEmpty() checks see only that test's sends.
 */
package com.valdavio.feedback_module.fragment

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.webkit.MimeTypeMap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.feedback.FeedbackApp
import com.google.looker.R
import com.valdavio.droid.flows.main.LookerActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStart
import zendesk.support.Support

/** Report a problem from the More tab: the Compose form, an attached file, and the request in the support SDK stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedbackFormTest : AppStart() {
    // What a file picker's document provider serves: one file with its display name.
    class Files : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        /**
         * Ignores the URI and always opens picked.txt in the cache directory read-only, so the
         * uploaded bytes are that file's whatever the URI names.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, "picked.txt"), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "text/plain"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Before
    fun standIn() {
        Support.INSTANCE.requests.clear()
        Support.INSTANCE.failure = null
    }

    private lateinit var looker: LookerActivity

    private fun form() {
        looker = more()
        looker.click(R.id.reportProblemItem)
        waitUntil { texts().contains("Submit") }
    }

    private fun nodes(merged: Boolean): List<SemanticsNode> {
        // Depth-first search for the first ComposeView. While there is none, or it has no root
        // child yet, the result is an empty list, so waitUntil callers keep polling.
        val compose = looker.window.decorView.find { it is ComposeView } as? ComposeView
        val root = compose?.getChildAt(0) as? ViewRootForTest ?: return emptyList()
        // Unmerged, every field and label is its own node. Merged, a button's label joins its
        // clickable node, which tap() relies on.
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)
    }

    private fun View.find(pred: (View) -> Boolean): View? = if (pred(this)) this else
        (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(pred) } }

    private fun texts() = nodes(false).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    // The text fields in the form's order: e-mail, subject, description, instance URL, language.
    private fun type(field: Int, text: String) {
        // The index counts only nodes taking SetText, in tree order, so 1 is the subject and 2 the
        // description. An index past the end throws.
        val node = nodes(false).filter { SemanticsActions.SetText in it.config }[field]
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        waitUntil { true }
    }

    private fun tap(text: String) {
        // first{} throws NoSuchElementException when no clickable node's text equals the label
        // exactly.
        nodes(true).first { n -> SemanticsActions.OnClick in n.config &&
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun fillIn() {
        type(1, "Crash")
        type(2, "It broke")
    }

    @Test
    fun aFilledFormWithAFileReachesTheSupportDeskAndSaysThanks() {
        form()
        fillIn()
        File(looker.cacheDir, "picked.txt").writeText("log line")
        Robolectric.buildContentProvider(Files::class.java).create(ProviderInfo().apply { authority = "test.files" })
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
        tap("Add file")
        // Add file must have started an ACTION_GET_CONTENT picker for a result; this call takes it
        // off the shadow's queue.
        val pick = shadowOf(looker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers as a picker would, with RESULT_OK and the provider URI, which Files names
        // log.txt.
        shadowOf(looker).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://test.files/log.txt")))
        waitUntil { texts().contains("log.txt") }

        tap("Submit")
        waitUntil { texts().contains("Thank you. Your feedback was sent.") }
        val request = Support.INSTANCE.requests.single()
        assertEquals(listOf("Crash", "It broke"), listOf(request.subject, request.description))
        // domain is the instance URL the stored sign-in carries, server.base. language is English,
        // though the test never typed it.
        assertEquals(mapOf("domain" to server.base, "language" to "English"), request.metadata)
        // The request's one attachment is a key into uploads, whose entry holds the name and bytes
        // sent.
        val upload = Support.INSTANCE.uploads[request.attachments.single()]!!
        assertEquals("log.txt" to "log line", upload.name to String(upload.content))
    }

    @Test
    fun anEmptySubjectIsNamedAndNothingIsSent() {
        form()
        type(2, "It broke")
        tap("Submit")
        waitUntil { texts().contains("Please enter a subject.") }
        assertTrue(Support.INSTANCE.requests.isEmpty())
    }

    @Test
    fun aRefusedRequestShowsTheFailureBanner() {
        form()
        fillIn()
        Support.INSTANCE.failure = "service down"
        tap("Submit")
        waitUntil { texts().contains("Your feedback could not be sent. Please try again.") }
        assertTrue(Support.INSTANCE.requests.isEmpty())
    }

    @Test
    fun whatWasTypedIsThereOnComingBackFromThePrivacyPolicy() {
        form()
        fillIn()
        // What the introduction's privacy policy link does; its page takes the form's place.
        FeedbackApp.requireInstance().navListener.navigate("https://privacy.example/privacy", "Privacy policy")
        waitUntil { !texts().contains("Submit") }
        looker.onBackPressed()
        waitUntil { texts().contains("Submit") }
        // EditableText holds each field's current content; finding both typed values shows that
        // the form kept them across the round trip.
        val typed = nodes(false).mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }
        assertTrue(typed.toString(), typed.containsAll(listOf("Crash", "It broke")))
    }
}
