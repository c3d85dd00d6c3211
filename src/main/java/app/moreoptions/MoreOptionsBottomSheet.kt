/*
 * Shows a bottom-sheet dialog of favorite, share, copy-link and info rows and passes each tap to a
 * MoreOptionsListener. onCreateView must run first, because it inflates the layout and fills the
 * lateinit row fields that the later helpers read. When isFavorite is set, the favorite row
 * switches to its remove form, and the constructor flags decide which rows are hidden. onStart
 * opens the sheet fully expanded.
 */
package app.moreoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.looker.R

import views.ViewIds

class MoreOptionsBottomSheet(
    val isFavorite: Boolean,
    val listener: MoreOptionsListener,
    private val limitedOptions: Boolean = false,
    private val noFavorite: Boolean = false,
    private val noInfo: Boolean = false,
) : BottomSheetDialogFragment() {

    private lateinit var favoriteRow: ConstraintLayout
    private lateinit var shareRow: ConstraintLayout
    private lateinit var copyRow: ConstraintLayout
    private lateinit var infoRow: ConstraintLayout

    /**
     * Keeps the fragment instance across configuration changes, so constructor values such as
     * listener remain available; onDestroyView checks this flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).also {
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.more_options_bottom_sheet, container, false).apply {
        favoriteRow = findViewById(ViewIds.favorite_row)
        shareRow = findViewById(ViewIds.share_row)
        copyRow = findViewById(ViewIds.copy_row)
        infoRow = findViewById(ViewIds.info_row)

        updateFavoriteRow()
        bindClickListeners()

        // The flags are checked in order and only the first true one applies, so limitedOptions =
        // true with noInfo = true still leaves the info row visible.
        if (limitedOptions) {
            hideFavoriteShareCopy()
        } else if (noFavorite) {
            hideFavoriteRow()
        } else if (noInfo) {
            hideFavoriteAndInfo()
        }
    }

    override fun onDestroyView() {

        // Clears the message the dialog sends when it is dismissed, so tearing down the view of a
        // retained fragment does not dismiss it.
        if (dialog != null && retainInstance) {
            val dialog = dialog
            dialog!!.setDismissMessage(null)
        }
        super.onDestroyView()
    }
    override fun onStart() = super.onStart().also {
        // The inflated view's parent is the sheet container, and STATE_EXPANDED shows every
        // visible row at once rather than a peek height.
        val behavior = BottomSheetBehavior.from(requireView().parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun updateFavoriteRow() {
        // Only the favorited state changes the row; otherwise the layout's own icon and text stay
        // as they are.
        if (isFavorite) {
            favoriteRow.apply {
                findViewById<ImageView>(ViewIds.favorite_icon).apply {
                    setImageResource(R.drawable.favorite_tapped)
                }
                findViewById<TextView>(ViewIds.favorite_text).text =
                    getString(R.string.remove_from_favorites)
            }
        }
    }
    private fun bindClickListeners() {
        // And here we set up the click listeners
        // each row reports its action to the listener and then closes the sheet
        favoriteRow.apply {
            setOnClickListener {
                // isFavorite is fixed at construction, so a tap toggles from the state the sheet
                // opened with; both calls receive true.
                if (isFavorite) {
                    listener.removeFromFavorites(true)
                } else {
                    listener.addToFavorites(true)
                }
                dismiss()
            }
        }

        shareRow.apply {
            setOnClickListener {
                listener.share()
                dismiss()
            }
        }

        copyRow.apply {
            setOnClickListener {
                listener.copyLink()
                dismiss()
            }
        }

        infoRow.apply {
            setOnClickListener {
                listener.openInfo()
                dismiss()
            }
        }
    }
    private fun hideFavoriteShareCopy() {
        favoriteRow.visibility = View.GONE
        shareRow.visibility = View.GONE
        copyRow.visibility = View.GONE
    }

    private fun hideFavoriteRow() {
        favoriteRow.visibility = View.GONE
    }

    private fun hideFavoriteAndInfo() {
        favoriteRow.visibility = View.GONE
        infoRow.visibility = View.GONE
    }
}
