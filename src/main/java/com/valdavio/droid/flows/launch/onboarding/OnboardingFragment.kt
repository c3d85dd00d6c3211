/*
 * Shows a three-page onboarding pager whose buttons and consent text change on the last page, and
 * keeps the stored language in step with the user's profile. onCreateView builds the pages once
 * and hands that same list to OnboardingAdapter and to updateButtons, wires the buttons, and
 * registers a page callback that records the page in the class-wide savedPosition and refreshes
 * the buttons. When the view is created again, savedPosition is restored after the pager's first
 * layout. onResume re-subscribes to the user detail each time, replacing the earlier observer.
 */
package com.valdavio.droid.flows.launch.onboarding

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat.getColor
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.preferences.PreferenceStore
import com.google.looker.R
import com.valdavio.authentication.AuthViewModel
import com.valdavio.common.utils.CommonUtils
import com.valdavio.droid.base.BaseListFragment
import com.valdavio.droid.flows.main.more.MoreViewModel
import com.valdavio.sdk.User
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import language.LanguagePreferences
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.ViewIds

class OnboardingFragment : BaseListFragment() {

    /**
     * Koin sharedViewModel scopes this to the host activity, so other fragments of that activity
     * see the same instance; the next one is scoped to this fragment alone.
     */
    private val authViewModel: AuthViewModel by sharedViewModel<AuthViewModel>()
    private val moreViewModel: MoreViewModel by viewModel<MoreViewModel>()
    private val localeStore: PreferenceStore by inject()

    /**
     * Null until onCreateView assigns it.
     */
    private var pager: ViewPager2? = null

    // Builds the consent text with a clickable, coloured privacy policy link
    private fun createPrivacyText(
        context: Context,
        privacyPolicyClickSpan: ClickableSpan
    ): SpannableString {

        val privacyPolicy = context.resources.getString(R.string.privacy_policy_link)
        val privacyText = context.resources.getString(R.string.share_device_info, privacyPolicy)
        return SpannableString(privacyText).apply {

            // The span covers the link text where it appears inside the formatted sentence; for
            // example, a 14-character link starting at index 20 is spanned over 20 to 34, end
            // exclusive.
            val indexFirst = privacyText.indexOf(privacyPolicy)
            val indexLast = privacyPolicy.length

            setSpan(privacyPolicyClickSpan, indexFirst, indexFirst + indexLast, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(getColor(context, R.color.light_blue_two)),
                indexFirst,
                indexFirst + indexLast,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun observeUserLocale() {
        // Called on every onResume, so earlier observers tied to this fragment are removed first
        // to keep exactly one active.
        authViewModel.getUserDetail().removeObservers(this)
        authViewModel.getUserDetail().observe(this, object : Observer<User?> {
            override fun onChanged(user: User?) {
                // Users without a locale are ignored and leave the stored language untouched.
                if (user == null) return
                val locale = user.locale ?: return
                // The comparison must run before saveLanguage below, otherwise the stored value
                // would already match and no change would ever be reported.
                if (LanguagePreferences.isLanguageChanged(locale, localeStore)) {
                    viewChangeCallback?.onLocaleChanged()
                    analytics.logInfo(message = "Language change detected : $locale")
                }
                LanguagePreferences.saveLanguage(locale, localeStore)
            }
        })
    }

    /**
     * Three pages; updateButtons treats index 2, the last one, as the final page.
     */
    private fun createPages(): List<OnboardingContent> = listOf(
        OnboardingContent(
            title = resources.getString(R.string.headline_1),
            subtitle = resources.getString(R.string.subheadline_1),
            image = R.drawable.onboarding_icon_one
        ),
        OnboardingContent(
            title = resources.getString(R.string.headline_2),
            subtitle = resources.getString(R.string.subheadline_2),
            image = R.drawable.onboarding_icon_two
        ),
        OnboardingContent(
            title = resources.getString(R.string.headline_3),
            subtitle = resources.getString(R.string.subheadline_3),
            image = R.drawable.onboarding_icon_three
        )
    )

    private fun updateButtons(pager: ViewPager2, pages: List<OnboardingContent>) {
        // On the last page, Next is removed, Skip turns INVISIBLE so it keeps its space in the
        // layout, and Start plus the consent text appear; any other page restores the opposite
        // state.
        if (pager.currentItem == pages.size - 1) {
            view?.findViewById<TextView>(ViewIds.next_button)?.visibility = View.GONE
            view?.findViewById<TextView>(ViewIds.skip_button)?.visibility = View.INVISIBLE
            view?.findViewById<Button>(ViewIds.start_button)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(ViewIds.privacy_text)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(ViewIds.next_button)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(ViewIds.skip_button)?.visibility = View.VISIBLE
            view?.findViewById<Button>(ViewIds.start_button)?.visibility = View.GONE
            view?.findViewById<TextView>(ViewIds.privacy_text)?.visibility = View.GONE
        }
    }

    /**
     * A colour resource id, not a resolved colour value.
     */
    override var windowBackgroundColor: Int? = R.color.light_blue

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_welcome, container, false)

        val dotsIndicator = view.findViewById<SpringDotsIndicator>(R.id.spring_dots_indicator)
        pager = view.findViewById<ViewPager2>(R.id.intro_view_pager)

        val pages = createPages()
        (activity as AppCompatActivity).apply {
            CommonUtils.setDarkStatusBar(this)
            supportActionBar?.hide()
        }

        val pagerAdapter = OnboardingAdapter(pages)
        pager?.apply {
            adapter = pagerAdapter
            // The adapter is attached first, so the indicator is bound to a pager that already
            // holds its pages.
            dotsIndicator.setViewPager2(this)
        }

        val span: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) = moreViewModel.openPrivacyPolicy(resources.getString(R.string.privacy_policy))
        }
        view.findViewById<TextView>(ViewIds.privacy_text).let {
            it.text = createPrivacyText(requireContext(), span)
            // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the link
            // text is only coloured.
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // Skip and Start both leave through navigateBack; only Skip logs an event.
        view.findViewById<TextView>(ViewIds.skip_button).setOnClickListener {
            authViewModel.navigateBack()
            analytics.logEvent("view_onboarding_page_skip")
        }
        view.findViewById<TextView>(ViewIds.next_button).setOnClickListener {
            pager?.let {
                // Advancing the page also fires onPageSelected below, which refreshes the buttons
                // again; Next is hidden on the last page, so it is never tapped from there.
                it.currentItem += 1
                updateButtons(it, pages)
            }
            analytics.logEvent("view_onboarding_page_next")
        }
        view.findViewById<Button>(ViewIds.start_button).setOnClickListener {
            authViewModel.navigateBack()
        }

        pager?.let { viewPager ->
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Stored in the companion object, so the page survives this view being
                    // destroyed and rebuilt.
                    savedPosition = pager!!.currentItem
                    updateButtons(viewPager, pages)
                    // Only the three known indices are logged; any other position logs nothing.
                    when (viewPager.currentItem) {
                        0 -> analytics.logEvent("view_onboarding_p1")
                        1 -> analytics.logEvent("view_onboarding_p2")
                        2 -> analytics.logEvent("view_onboarding_p3")
                    }
                }
            })
        }

        analytics.logEvent("view_onboarding_p1")
        // Posting defers the restore until the pager has been laid out, then reapplies the button
        // state for that page.
        savedPosition?.let { page ->
            pager?.post {
                pager!!.currentItem = page
                updateButtons(pager!!, pages)
                pagerAdapter.notifyDataSetChanged()
            }
        }
        return view
    }


    override fun onResume() {
        super.onResume()
        // Re-subscribing here means the locale check runs again each time the screen returns to
        // the foreground.
        observeUserLocale()
        analytics.trackScreen(activity, "onboarding")
    }

    companion object {
        /**
         * Shared by every instance of this fragment; null until a page has been selected, in which
         * case no restore happens.
         */
        private var savedPosition: Int? = null
    }
}
