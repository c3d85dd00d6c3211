/*
 * Shows the signed-in user's profile from an activity-shared MoreViewModel: the view starts in a
 * loading state, and LiveData observers fill in display name, email, avatar and time zone as
 * values arrive. The isNetworkUnavailable flag, set by the network callbacks, decides whether a
 * user update may reveal the content or must leave the offline view in place. Going online
 * refetches the user and their attributes, which come back through the same observers. Glide
 * fetches the avatar as a circle-cropped bitmap, and the request listener sets it on the image
 * view by hand.
 */
package com.valdavio.droid.flows.main.more.views

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.looker.R
import com.valdavio.common.utils.CommonUtils
import com.valdavio.droid.base.BaseListFragment
import com.valdavio.droid.flows.main.more.MoreViewModel
import com.valdavio.sdk.User

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import views.ViewIds

class UserProfileFragment : BaseListFragment() {

  private val viewModel: MoreViewModel by sharedViewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    group: ViewGroup?,
    bundle: Bundle?
  ): View? {
    val layoutView =
      inflater.inflate(R.layout.fragment_user_profile, group, false)

    layoutView.findViewById<View>(ViewIds.loadingView).visibility = View.VISIBLE
    layoutView.findViewById<ScrollView>(ViewIds.contentScrollView).visibility = View.GONE

    viewChangeCallback?.changeBottomNavigationVisibility(show = false)
    // Observers are bound to viewLifecycleOwner, so they detach when this view is destroyed and
    // are attached again each time it is recreated.
    viewModel.getUserLiveDataValue().observe(viewLifecycleOwner, object : Observer<User> {
      override fun onChanged(user: User) {
        // While offline the fields are still filled, but the content stays hidden so the offline
        // view remains; onNetworkAvailable reveals it later.
        if (!isNetworkUnavailable) {
          layoutView.findViewById<ScrollView>(ViewIds.contentScrollView).visibility = View.VISIBLE
          layoutView.findViewById<View>(ViewIds.loadingView).visibility = View.GONE
        }
        layoutView.findViewById<TextView>(ViewIds.displayNameText).text = user.display_name
        layoutView.findViewById<TextView>(ViewIds.emailText).text = user.email
        // submit() gives Glide no view target, so the listener is the only thing that puts the
        // bitmap on screen; with DiskCacheStrategy.NONE nothing is read from or written to the
        // disk cache.
        Glide
          .with(requireContext())
          .asBitmap()
          .load("${user.avatar_url}")
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .apply(RequestOptions.circleCropTransform())
          .listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
              e: GlideException?,
              model: Any?,
              target: Target<Bitmap>?,
              isFirstResource: Boolean
            ): Boolean {
              // On failure the avatar view is left as it was; returning false lets Glide carry on
              // with its normal failure handling.
              return false
            }

            override fun onResourceReady(
              resource: Bitmap?,
              model: Any?,
              target: Target<Bitmap>?,
              dataSource: DataSource?,
              isFirstResource: Boolean
            ): Boolean {
              // A color value of 0 falls back to the bundled profile photo
              return if (resource != null && CommonUtils.getDominantColor(resource) == 0
              ) {
                // Both branches post to the avatar view so the bitmap is set on the thread that
                // owns the view.
                view!!.findViewById<ImageView>(ViewIds.avatarImage).post {
                  val decodeResource = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.profile_photo
                  )
                  view!!.findViewById<ImageView>(ViewIds.avatarImage)
                    .setImageBitmap(decodeResource)
                }
                false
              } else {
                // A null resource also reaches this branch and clears the image view.
                view!!.findViewById<ImageView>(ViewIds.avatarImage).post {
                  view!!.findViewById<ImageView>(
                    ViewIds.avatarImage
                  ).setImageBitmap(
                    resource
                  )
                }
                false
              }
            }
          })
          .submit()
      }

    })

    viewModel.getTimezoneLiveDataValue().observe(viewLifecycleOwner, object : Observer<String> {
      override fun onChanged(number: String) {
        // An empty value hides only the label; the time zone text keeps whatever it held before.
        if (number.isEmpty()) {
          view!!.findViewById<TextView>(ViewIds.timeZoneLabel).visibility = View.GONE
        } else {
          view!!.findViewById<TextView>(ViewIds.timeZoneLabel).text =
            resources.getString(R.string.time_zone)
          view!!.findViewById<TextView>(ViewIds.timeZoneLabel).visibility = View.VISIBLE
          view!!.findViewById<TextView>(ViewIds.timeZoneText).text = CommonUtils.formatTimeZone(number)
        }
      }
    })

    showUserName(layoutView)

    return layoutView
  }

  /**
   * A null formatted name leaves the layout's text untouched, while an empty string is still set.
   */
  private fun showUserName(view: View) {
    val name: String? = viewModel.formatValue(viewModel.getUserName())
    if (name != null) {
      view.findViewById<TextView>(ViewIds.profileUserNameText).text = name
    }
  }

  override fun onResume() {
    super.onResume()
    viewChangeCallback?.setToolbarItems(null, showNavigation = true)

    analytics.trackScreen(activity, "my_account")
  }

  /**
   * Content is shown at once, before the refetched user arrives, and the loading view is not
   * touched here.
   */
  override fun onNetworkAvailable() {
    isNetworkUnavailable = false
    view!!.findViewById<ScrollView>(ViewIds.contentScrollView).visibility = View.VISIBLE
    view!!.findViewById<View>(ViewIds.offlineView).visibility = View.GONE

    viewModel.fetchCurrentUser()
    viewModel.fetchAllUserAttributes()
  }

  override fun onNetworkUnAvailable() {
    isNetworkUnavailable = true
    view!!.findViewById<View>(ViewIds.loadingView).visibility = View.GONE
    view!!.findViewById<ScrollView>(ViewIds.contentScrollView).visibility = View.GONE
    view!!.findViewById<View>(ViewIds.offlineView).visibility = View.VISIBLE
  }

  /**
   * Starts false, so the first user value reveals the content unless onNetworkUnAvailable has
   * already run.
   */
  private var isNetworkUnavailable = false
}
