/*
 * Turns an item's description into an info panel whose web links can be tapped, as a shared base
 * for the info screens. Subclasses pass the text to bindDescription, which either collapses the
 * description views or shows the text twice: once plain, and once as a copy that linkifyText has
 * scanned with the platform's web URL pattern. Each http or https match gets its own click span.
 * Tapping a span either asks the view model to load a dashboard, look or board by the id at the
 * end of the path, or hands the path to an external viewer.
 */
package com.valdavio.droid.flows.main.bottom_tab.get_info

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.looker.R
import com.valdavio.common.base.CommonBaseFragment
import looker.ui.LookerUiHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.ViewIds
import java.util.regex.Matcher
import java.util.regex.Pattern

abstract class BaseInfoFragment : CommonBaseFragment() {

    var itemContainer: com.valdavio.managermodule.model.LookerItemContainer? = null

    var path: String? = null

    private val httpsPrefix = "https://"

    private val httpPrefix = "http://"

    /**
     * Koin resolves this lazily on first use, which here is the first tap on an in-app link.
     */
    private val appInitViewModel: com.valdavio.splash.AppInitViewModel by viewModel()

    // Only http(s) matches get a clickable, coloured span.
    fun linkifyText(
        text: SpannableString,
        pattern: Pattern
    ) {

        val lookerPattern = pattern
        // Each find() resumes after the previous match, so matches never overlap and each text
        // range gets at most one link.
        val m: Matcher = lookerPattern.matcher(text)
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            val match = text.subSequence(start, end)
            if (!match.startsWith(httpsPrefix) && !match.startsWith(httpPrefix)) {
                continue
            }

            // A new span object is made for each match, because setting an already attached object
            // again would move its range rather than add a second link. EXCLUSIVE_EXCLUSIVE keeps
            // text inserted at either edge out of the link.
            text.setSpan(createLinkSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(ForegroundColorSpan(Color.BLUE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // Links to items on the instance open in the app, everything else in an external viewer.
    private fun createLinkSpan(): ClickableSpan {
        return LinkClickSpan(
            object :
                ValueCallback2<String> {

                override fun accept(path: String) {

                    // Paths that are not on the instance skip the type lookup and go straight to
                    // openUrl.
                    if (LookerUiHelper.isPathOnInstance(path)) {

                        when (LookerUiHelper.itemTypeFromPath(path)) {

                            com.valdavio.managermodule.model.LookerItemType.DASHBOARD -> {
                                // The id is everything after the last slash, so "/dashboards/17"
                                // gives "17". A path with no slash is used whole, since
                                // lastIndexOf returns -1 and -1 + 1 is 0.
                                val id = path.substring(path.lastIndexOf("/") + 1)
                                appInitViewModel.getDashboardBaseDetail(id)
                            }

                            com.valdavio.managermodule.model.LookerItemType.LOOK -> {
                                val id = path.substring(path.lastIndexOf("/") + 1)
                                appInitViewModel.getLookDetail(id)
                            }

                            com.valdavio.managermodule.model.LookerItemType.BOARD -> {
                                val id = path.substring(path.lastIndexOf("/") + 1)
                                appInitViewModel.getBoardDetail(id)
                            }

                            else -> {
                                openUrl(path)
                            }

                        }

                    } else {
                        openUrl(path)

                    }

                }

            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the navigation while an info screen is shown. With no callback attached, this does
        // nothing.
        viewChangeCallback?.setNavigationVisible(false)
    }

    fun openUrl(path: String) {
        // ACTION_VIEW lets the system pick the app that handles the parsed URI.
        startActivity(android.content.Intent(Intent.ACTION_VIEW,
            Uri.parse(path)))
    }

    private fun showLinkedDescription(
        view: View,
        data: String,
    ) {

        // Both the plain descriptionText and the linked descriptionLinksText are made visible and
        // filled from the same data.
        view.findViewById<TextView>(ViewIds.descriptionPlaceholderText)?.visibility = View.GONE
        view.findViewById<TextView>(ViewIds.descriptionText)?.visibility = View.VISIBLE
        view.findViewById<ConstraintLayout>(ViewIds.descriptionLayout)?.visibility = View.VISIBLE
        view.findViewById<TextView>(ViewIds.descriptionText)?.text = data
        view.findViewById<TextView>(ViewIds.descriptionLabel)?.visibility = View.VISIBLE
        view.findViewById<TextView>(ViewIds.descriptionLinksText)?.visibility = View.VISIBLE
        val pattern = android.util.Patterns.WEB_URL
        val spannable = SpannableString(data)
        linkifyText(spannable, pattern)
        // LinkMovementMethod routes taps to the ClickableSpans. Without it the blue text would not
        // react to taps.
        view.findViewById<TextView>(ViewIds.descriptionLinksText)?.movementMethod = LinkMovementMethod.getInstance()
        view.findViewById<TextView>(ViewIds.descriptionLinksText)?.text = spannable

    }

    private fun hideDescription(view: View){
        view.findViewById<TextView>(ViewIds.descriptionPlaceholderText)?.visibility = View.GONE
        // The layout stays visible while all its inner views are gone, so the section collapses
        // rather than disappears.
        view.findViewById<ConstraintLayout>(ViewIds.descriptionLayout)?.visibility = View.VISIBLE
        view.findViewById<TextView>(ViewIds.descriptionText)?.visibility = View.GONE
        view.findViewById<TextView>(ViewIds.descriptionLabel)?.visibility = View.GONE
        view.findViewById<TextView>(ViewIds.descriptionLinksText)?.visibility = View.GONE

    }

    protected fun bindDescription(view: View?, description: String){
        // Empty text and the app's own empty-value string both count as no description. A null
        // view leaves the screen untouched in either case.
        if (description.isEmpty() || description == getString(R.string.emptyValue)){
            if (view != null) hideDescription(view)
        }
        else view?.let {
            showLinkedDescription(it, description) // description text bound here
        }
    }

}
