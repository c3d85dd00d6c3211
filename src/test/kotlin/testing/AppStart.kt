package testing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.navigation.Navigation
import app.eventbus.EventBusHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.looker.R
import com.valdavio.authentication.AuthNav
import com.valdavio.droid.flows.launch.LaunchActivity
import com.valdavio.droid.flows.main.LookerActivity
import com.valdavio.managermodule.data.credentials.Credentials
import com.valdavio.managermodule.data.credentials.CredentialsStore
import com.valdavio.managermodule.lookersdk.LookerSDKManager
import com.valdavio.rtl.AuthToken
import com.valdavio.splash.AppInitViewModel
import com.valdavio.splash.FeedbackApp
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.BiServer

/** The app started from LaunchActivity against the stand-in server, as a device starts it; a signed-in start. */
abstract class AppStart {
    companion object {
        lateinit var server: BiServer

        @BeforeClass @JvmStatic fun start() { server = BiServer().start() }
        @AfterClass @JvmStatic fun stop() { server.stop() }
    }

    protected lateinit var token: String

    // A process ends: what the app keeps for the process's life starts afresh in the next test.
    @After
    fun endProcess() {
        stopKoin()
        LookerSDKManager.clearSession()
        listOf(FeedbackApp::class.java, AuthNav::class.java).forEach {
            it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // The network state and its observers (this test's activities) go with the process.
        EventBusHolder.networkManager.let { it.javaClass.getDeclaredField("status").apply { isAccessible = true }.set(it, MutableLiveData<Boolean>()) }
    }

    // Runs the main thread (and its clock) until the condition holds; the app's network calls go on meanwhile.
    protected fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; last requests ${server.requests.takeLast(5)}" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    protected fun launch(intent: Intent? = null): LaunchActivity =
        Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()

    // What an earlier sign-in left in the store (LookerAuthManager.loginUser).
    protected fun storeCredentials(token: String, expiresAt: LocalDateTime = LocalDateTime.now().plusHours(1)) {
        CredentialsStore.storeCredentials(Credentials(
            api_base_url = server.base, instance_url = server.base, androidOtpToken = "code",
            authToken = AuthToken(token), expiresAt = expiresAt.format(DateTimeFormatter.ISO_DATE_TIME)
        ))
    }

    // An earlier start reached home, where LookerActivity marked the new-user flag done.
    protected fun homeSeen() = GlobalContext.get().get<AppInitViewModel>().markNewUserDone(RuntimeEnvironment.getApplication())

    // Signed in through the app's own start: LaunchActivity signs in silently and starts the main screen.
    protected fun signedIn(intent: Intent? = null): LookerActivity {
        homeSeen()
        token = server.issueToken()
        storeCredentials(token)
        val start = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup()
        val launch = start.get()
        waitUntil { shadowOf(launch).peekNextStartedActivity() != null }
        // The launch screen finished itself; the device then ends it, so it hears no later network change.
        if (launch.isFinishing) start.pause().stop().destroy()
        return Robolectric.buildActivity(LookerActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
    }

    protected fun LookerActivity.tab(id: Int) = apply {
        findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
    }

    protected fun LookerActivity.destination() =
        Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id

    protected fun LaunchActivity.destination() =
        Navigation.findNavController(this, R.id.navHostFragment).currentDestination?.id

    // Signed in, then the More tab.
    protected fun more(): LookerActivity = signedIn().tab(R.id.navigation_more).apply { waitUntil { shown(R.id.versionText) } }

    // Signed in, More > all folders, its rows live once the user has arrived.
    protected fun allFolders(): LookerActivity = more().apply {
        click(R.id.rootFolderItem)
        waitUntil { destination() == R.id.root_folder_fragment && "Ada" + getString(R.string.userFolder) in shown() }
    }

    // More > all folders > shared folder, listing the server's items.
    protected fun sharedFolder(): LookerActivity = allFolders().apply {
        click(getString(R.string.shared_folder))
        waitUntil { destination() == R.id.shared_folder && "Marketing Funnel" in shown() }
    }

    protected fun Activity.shown(id: Int) = findViewById<View>(id)?.isShown == true
    protected fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    protected fun Activity.click(id: Int) {
        waitUntil { shown(id) }
        findViewById<View>(id).performClick()
    }

    protected fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g ->
        (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() }
    }

    // The current web view once it has loaded a page (the server's sign-in page, help, a legal page).
    protected fun Activity.loadedPage(): WebView {
        var webView: WebView? = null
        waitUntil { webView = window.decorView.webView(); shadowOf(webView ?: return@waitUntil false).lastLoadedUrl != null }
        return webView!!
    }

    // A request of the web view: a redirect (as the sign-in page sends) or a tap; a page, or a part of one (an image).
    protected fun request(url: String, redirect: Boolean = false, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = redirect
        override fun hasGesture() = !redirect
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    // The web view's client asked to follow a link.
    protected fun WebView.follow(url: String, redirect: Boolean = false) =
        shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, request(url, redirect))

    // A row's favourite button, then the sheet's favourite row: made on the server; the snackbar's undo ends it there.
    protected fun Activity.favouriteThenUndo(row: String, button: Int, contentMetadataId: Long) {
        fun favourite() = server.list("content_favorite").any { it["user_id"].asLong == 1L && it["content_metadata_id"].asLong == contentMetadataId }
        inRow(row, button).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.favorite_row) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.favorite_row).performClick()
        waitUntil { favourite() }
        waitUntil { window.decorView.findShown(getString(R.string.undo)) != null }
        click(getString(R.string.undo))
        waitUntil { !favourite() }
    }

    // The texts on screen, in layout order.
    protected fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    protected fun Activity.shown() = window.decorView.texts()

    protected fun View.findShown(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findShown(text) }
        else -> null
    }

    // Clicks what shows the text, or the nearest clickable view holding it.
    protected fun Activity.click(text: String) =
        window.decorView.findShown(text)!!.let { v ->
            generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }

    // The view with the given id in the row that shows the text.
    protected fun Activity.inRow(text: String, id: Int): View =
        generateSequence(window.decorView.findShown(text)) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(id) }
}
