package com.valdavio.common.webview

import analytics.model.AnalyticsError
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import callbacks.ActionBarHost
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.common.base.CommonBaseFragment
import com.valdavio.common.base.TransitionType
import resource.Resource as NetworkData
import com.valdavio.common.utils.CommonUtils
import app.embed.errors.LookerErrorFactory as ErrorMessageFactory
import java.lang.ref.WeakReference
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import callback.PageLoadListener

/**
 * Base WebView fragment providing common WebView setup and configuration.
 *
 * This fragment handles:
 * - WebView initialization and configuration
 * - Header handling
 * - Page load callbacks
 * - Error handling
 * - ActionBar management
 *
 * Subclasses may:
 * - Override [onSetup] to perform custom setup
 * - Override [transitionType] to specify navigation transitions
 * - Override [applyTitleFromArgs] if title handling differs
 */
open class WebViewFragment : CommonBaseFragment() {

    protected lateinit var lookerWebView: GestureWebViewController
    protected val viewModel: WebViewViewModel by sharedViewModel()
    private val navArgs: WebViewFragmentArgs by navArgs()
    private var progressBar: ProgressBar? = null
    private lateinit var webViewContainer: FrameLayout
    protected lateinit var webViewConfig: WebViewConfig
    private var pageLoaded = false
    private var actionBarHost: ActionBarHost? = null
    override var transitionType = TransitionType.ENTERABLE
    private var actionBarShown: Boolean? = null
    private var backButtonShown: Boolean? = null
    private var hasNetwork = true
    private var webViewContext: MutableContextWrapper? = null

    /**
     * Hook for subclass-specific setup.
     * Called each time a config is applied, before the WebView settings are configured.
     */
    open fun onSetup() {
        // Default: no-op
    }

    /**
     * Called when the action bar is clicked.
     * Scrolls the WebView to the top of the content.
     */
    override fun onActionBarClick() {
        lookerWebView.animateScrollToTop()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        webViewContext?.baseContext = context
        // Get callback from hosting activity for navigation and UI control
        if (context is ActionBarHost) {
            actionBarHost = context
        }
    }

    /**
     * Called when the fragment is first created.
     * Sets up the WebView infrastructure and subscribes to configState LiveData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is retained across configuration changes, so lookerWebView, pageLoaded and
        // the saved action bar state outlive each view. A recreated view re-adds the same WebView
        // instead of reloading it.
        retainInstance = true

        // Remember the host's current action bar state so it can be restored in onDestroy
        restoreActionBarState()

        lookerWebView = GestureWebViewController(MutableContextWrapper(requireContext()).also { webViewContext = it })
        setupActionBar()
        observeViewModel()
    }

    /**
     * Creates and returns the view hierarchy for the fragment.
     * Inflates the WebView container layout, finds the progress bar and adds the content view.
     *
     * @param inflater LayoutInflater instance
     * @param container Parent ViewGroup
     * @param savedInstanceState Saved state bundle
     * @return The created view
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_licence_view, container, false)
        progressBar = view.findViewById(R.id.progressBar)
        webViewContainer = view.findViewById(R.id.web_view_container)

        // Show progress bar if page hasn't loaded yet
        if (!pageLoaded) {
            showProgressBar()
        }

        refreshWebViewContainer()
        return view
    }

    /**
     * Observes changes to the configState LiveData from the ViewModel.
     * Handles Loading, Error, and Success states:
     * - Success: Applies configuration and loads content
     * - Error: Marks page as loaded and shows the error view
     * - Loading: Shows progress bar
     */
    private fun observeViewModel() {
        // Observing with the fragment's lifecycle delays delivery until it is started, which is
        // after onCreateView has set webViewContainer and progressBar.
        viewModel.getConfigState().observe(this, Observer { state ->
            when (state) {
                is NetworkData.Success -> applyConfig(state.data)
                is NetworkData.Error -> onPageLoaded()
                is NetworkData.Loading -> showLoading()
                else -> {}
            }
        })
    }

    /**
     * Hides the loading indicator.
     * Marks page as loaded, hides the progress bar and refreshes the container.
     */
    private fun onPageLoaded() {
        pageLoaded = true
        hideProgressBar()
        refreshWebViewContainer()
    }

    /**
     * Shows the loading indicator.
     */
    private fun showLoading() {
        showProgressBar()
    }

    /**
     * Applies a received WebViewConfig: sets up the WebView, loads the URL
     * and tracks visits to legal pages.
     *
     * @param config The WebViewConfig from the ViewModel
     */
    private fun applyConfig(config: WebViewConfig) {
        // This must be assigned first, because every step below reads it. The client is attached
        // in setupWebView before the URL loads, so the first load reports to it. Every Success
        // reruns onSetup and the settings.
        webViewConfig = config
        setupWebView()
        loadHeadersAndUrl()
        trackLegalLinks()
    }

    /**
     * Saves the host's current action bar and back button state.
     */
    private fun restoreActionBarState() {
        actionBarHost?.getActionBarState()?.let { (actionBar, backButton) ->
            actionBarShown = actionBar
            backButtonShown = backButton
        }
    }

    /**
     * Configures and prepares the WebView for display.
     *
     * Executes the full setup chain in sequence:
     * 1. Invokes [onSetup] to apply fragment-specific configuration
     * 2. Applies JavaScript and zoom settings from [WebViewConfig]
     * 3. Attaches the page-load WebView client
     */
    private fun setupWebView() {
        onSetup()
        configureWebView()
        loadWebContent()
    }

    /**
     * Logs a screen event when the configured URL is one of the legal or support pages.
     */
    private fun trackLegalLinks() {
        // A null url throws here. Matching uses contains, so URLs with extra path or query still
        // match. The first branch that matches decides the screen name.
        val url = webViewConfig.url!!
        when {
            url.contains("https://vendor.example/terms") -> analytics.trackScreen(activity, "terms_of_use")
            url.contains("https://vendor.example/privacy") -> analytics.trackScreen(activity, "privacy_policy")
            url.contains(
                "https://vendor.example/trust-center/legal/notices-and-acknowledgements"
            ) -> analytics.trackScreen(activity, "open_source_projects")

            url.contains("https://help.vendor.example/hc/en-us/requests/new") -> analytics.trackScreen(
                activity,
                "report_a_problem"
            )
        }
    }

    private fun refreshWebViewContainer() {
        // Clearing first keeps the container at one child. It also detaches the WebView before it
        // is re-added, since the same instance is reused on every refresh.
        webViewContainer.removeAllViews()
        webViewContainer.addView(createContentView())
    }

    /**
     * Configures WebView settings and appearance.
     */
    private fun configureWebView() {
        lookerWebView.setJavaScriptEnabled(webViewConfig.jsEnabled)
        lookerWebView.setBuiltInZoom(webViewConfig.webViewZoomControl)
    }

    /**
     * The order sets priority: the no-network view wins even when an error is stored, and the
     * WebView shows only when neither applies.
     */
    private fun createContentView(): View = when {
        !hasNetwork -> createNoNetworkView()
        viewModel.getConfigState().value is NetworkData.Error<*> -> createErrorView((viewModel.getConfigState().value as NetworkData.Error<*>).throwable)
        else -> lookerWebView.getWebView()
    }

    private fun createErrorView(e: Throwable): View {
        val error = ErrorMessageFactory.fromError(e as Error)
        return layoutInflater.inflate(R.layout.layout_looker_webview_error, webViewContainer, false).apply {
            findViewById<TextView>(R.id.error_title).text = error.title
            findViewById<TextView>(R.id.error_message).text = error.description
        }
    }

    private fun createNoNetworkView(): View = layoutInflater.inflate(
        R.layout.layout_looker_webview_no_internet,
        webViewContainer,
        false
    )

    /**
     * Called when fragment is resumed.
     * Notifies the view change callback and applies the title.
     */
    override fun onResume() {
        super.onResume()
        viewChangeCallback?.onViewChanged(false)
        applyTitleFromArgs()
    }

    /**
     * Applies the title from navigation arguments to the action bar.
     */
    open fun applyTitleFromArgs() {
        setTitle(navArgs.title)
    }

    /**
     * Loads the configured URL into the WebView.
     * If headers are configured, includes them in the request.
     * Called when a config is applied.
     */
    private fun loadHeadersAndUrl() {
        // A null map and an empty map both take the plain load.
        if (webViewConfig.headers.isNullOrEmpty()) {
            lookerWebView.loadUrl(webViewConfig.url)
        } else {
            lookerWebView.loadUrlWithHeaders(webViewConfig.url, webViewConfig.headers)
        }
    }

    /**
     * Attaches the page-load WebView client, telling it whether the URL is a legal page.
     * Both page load success and failure hide the progress bar.
     */
    open fun loadWebContent() {
        val isLegalPage = viewModel.isLegalPage(webViewConfig.url)
        lookerWebView.setWebViewClient(
            PageLoadWebViewClient(
                webView = WeakReference(lookerWebView.getWebView()),
                webViewConfig = webViewConfig,
                webViewViewModel = viewModel,
                analytics = analytics,
                hideChrome = isLegalPage,
                listener = object : PageLoadListener {
                    // Success and failure both hide the spinner. Only success sets pageLoaded.
                    override fun onPageLoadSuccess() {
                        pageLoaded = true
                        hideProgressBar()
                    }

                    override fun onPageLoadFailure(url: String?) {
                        hideProgressBar()
                    }
                }
            )
        )
    }

    /**
     * Set up the action bar for the WebView fragment.
     */
    protected open fun setupActionBar() {
        val mainActivity = activity as AppCompatActivity
        CommonUtils.setLightStatusBar(mainActivity)
        mainActivity.supportActionBar?.apply { setDisplayShowHomeEnabled(true) }
        applyTitleFromArgs()
    }

    /**
     * Loads the URL from navigation arguments into the ViewModel for configuration.
     * Called when the network becomes available.
     */
    open fun loadUrl() {
        // Only the view model is asked here. The WebView loads once the resulting Success config
        // is observed.
        viewModel.createWebViewConfiguration(navArgs.url, navArgs.title)
    }

    /**
     * Handle fragment destroy.
     * Resets the WebView and the config state, then restores the host's action bar state.
     */
    override fun onDestroy() {
        super.onDestroy()
        lookerWebView.reset()
        // The view model is shared with the activity, so the last Success or Error would otherwise
        // be delivered at once to the next fragment that observes configState.
        viewModel.resetConfigState()

        // Restore action bar visibility state saved in onCreate
        restoreActionBarVisibility()

        // Restore back button state saved in onCreate
        restoreBackButton()
    }

    override fun onDetach() {
        webViewContext?.baseContext = requireContext().applicationContext
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is kept by the retained instance, so it must leave this container before the
        // next onCreateView adds it elsewhere. A View with a parent cannot be added to another
        // one.
        webViewContainer.removeAllViews()
    }

    /**
     * Hides the progress bar if available.
     */
    protected fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    /**
     * Shows the progress bar if available.
     */
    protected fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
    }

    protected fun setPageLoaded(loaded: Boolean) {
        pageLoaded = loaded
    }

    private fun showWebViewContainer() {
        webViewContainer.visibility = View.VISIBLE
    }

    /**
     * Show the action bar through the host.
     */
    protected fun showActionBar(shouldShow: Boolean = true, runAnimation: Boolean = false) {
        actionBarHost?.showActionBar(shouldShow, runAnimation)
    }

    /**
     * Hide the action bar through the host.
     */
    protected fun hideActionBar(isHidden: Boolean = true, runAnimation: Boolean = false) {
        actionBarHost?.hideActionBar(isHidden, runAnimation)
    }

    /**
     * Hide the back button in the toolbar.
     */
    private fun hideBackButton() {
        actionBarHost?.hideBackButton()
    }

    /**
     * Restore action bar state saved in onCreate.
     * Called in onDestroy.
     */
    private fun restoreActionBarVisibility() {
        // When no state was saved, nothing changes. The restore animates because it runs at
        // teardown while the host stays visible.
        actionBarShown?.let { actionBar ->
            if (actionBar) {
                hideActionBar(false, true)
            } else {
                showActionBar(false, true)
            }
        }
    }

    /**
     * Restore back button visibility to its previous state.
     * Called in onDestroy.
     */
    private fun restoreBackButton() {
        backButtonShown?.let { backButton ->
            if (backButton) {
                showBackButton()
            } else {
                hideBackButton()
            }
        }
    }

    /**
     * Show the back button in the toolbar.
     */
    private fun showBackButton() {
        actionBarHost?.showBackButton()
    }

    override fun onNetworkAvailable() {
        // The flag must be set before the refresh so that createContentView picks the WebView over
        // the no-network view. loadUrl asks the view model for a new config, which arrives later
        // through configState.
        hasNetwork = true
        showWebViewContainer()
        loadUrl()
        refreshWebViewContainer()
    }

    override fun onNetworkUnAvailable() {
        // The flag is cleared before the refresh so the no-network view is chosen. The blank page
        // drops the current content from the WebView.
        hasNetwork = false
        lookerWebView.loadBlankPage()
        hideProgressBar()
        showWebViewContainer()
        refreshWebViewContainer()
        analytics.logErrorInfo(AnalyticsError(ErrorCode.c600, "No Internet Access"))
    }

    /**
     * Handle options item selection.
     *
     * For the home button, hands back navigation to the WebView with the
     * navigation controller as fallback.
     *
     * @param item The selected menu item
     * @return Boolean indicating if the event was consumed
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            lookerWebView.navigateBack {
                findNavController().popBackStack()
            }
        }
        // The result of super is returned even after the home button is handled, so it is not
        // reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sets the title in the action bar through the view change callback.
     *
     * @param title The title text to display in the action bar
     */
    fun setTitle(title: String) {
        // Every title update also asks for the action bar and back button to be shown.
        viewChangeCallback?.setToolbarTitle(title, showActionBar = true, showBackButton = true)
    }
}
