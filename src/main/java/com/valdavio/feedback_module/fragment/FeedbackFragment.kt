/*
 * Hosts the Compose feedback screen, backed by a FeedbackViewModel that is built with a
 * UserManager taken from Koin. During composition the fragment creates Compose state holders and
 * hands them to the view model, so the view model's writes redraw the screen; prefillFields runs
 * only after every holder is assigned. Adding an attachment opens the system content picker, and
 * the returned URI goes to the view model; removing one goes straight to the view model. The
 * window's soft-input mode switches to adjust-pan in onCreate, and the previous mode comes back in
 * onDestroy.
 */
package com.valdavio.feedback_module.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.attachment.Attachment
import app.listener.AttachmentListener
import app.feedback.FeedbackApp
import com.valdavio.feedback_module.R
import com.valdavio.feedback_module.composables.FeedbackScreen
import com.valdavio.feedback_module.composables.utils.SubmissionState
import com.valdavio.managermodule.userData.UserManager
import org.koin.android.ext.android.get

class FeedbackFragment : Fragment() {
    private lateinit var viewModel: FeedbackViewModel
    /**
     * Mode the window had before this fragment changed it; it stays null when there was no window
     * at creation, and restoring then does nothing.
     */
    private var savedSoftInputMode: Int? = null

    /**
     * Callbacks the screen calls for attachments: adding goes through the activity-result
     * launcher, removing edits the view model directly.
     */
    private var attachmentListener = object: AttachmentListener {
        override fun onAddAttachment() {
            launchFileCollectionActivity()
        }

        override fun onRemoveAttachment(attachment: Attachment) {
            viewModel.removeAttachment(attachment)
        }
    }

    // Registered while the fragment is created; registering later, once started, is not allowed.
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intentData = result.data
            // A cancelled pick, or one with no URI, is ignored; the application context is passed
            // rather than the activity.
            intentData?.data?.let { viewModel.attachFile(requireActivity().applicationContext, it) }
        }
    }

    private fun navigateBack() {
        // Leaves the screen through the activity's own back handling.
        requireActivity().onBackPressed()
    }

    private fun launchFileCollectionActivity() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        resultLauncher.launch(intent)
    }

    private fun setAdjustPanMode() {
        activity?.window?.apply {
            // The current mode is saved first so restoreSoftInputMode can put it back; adjust-pan
            // shifts the window instead of resizing it when the keyboard opens.
            savedSoftInputMode = attributes.softInputMode
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    private fun restoreSoftInputMode() {
        activity?.window?.apply {
            // Does nothing if setAdjustPanMode never saved a mode.
            savedSoftInputMode?.let {
                setSoftInputMode(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any view is created and paired with the restore in onDestroy.
        setAdjustPanMode()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A ViewModelProvider scoped to this fragment returns the existing view model when the
        // view is recreated, so the factory is used only on first creation.
        val factory = FeedbackViewModel.ViewModelFactory(get<UserManager>())
        viewModel = ViewModelProvider(this, factory)
            .get(FeedbackViewModel::class.java)

        return ComposeView(requireContext()).apply {
            setContent {
                val ctx = this.context
                // Each holder is created once per composition. It is handed to the view model
                // again on every recomposition, because also runs each time. Subject, description
                // and attachments are the view model's own (FeedbackViewModel), so a recreated view
                // shows them again.
                val submissionState = remember { mutableStateOf(SubmissionState.IDLE) }.also { viewModel.submissionState = it }
                val bannerMessage = remember { mutableStateOf("") }.also { viewModel.bannerMessage = it }
                val shouldDisplayBanner = remember { mutableStateOf(false) }.also { viewModel.shouldDisplayBanner = it }
                val email = remember { mutableStateOf("") }.also { viewModel.email = it }
                val domain = remember { mutableStateOf("") }.also { viewModel.domain = it }
                val language = remember { mutableStateOf("") }.also { viewModel.language = it }
                val isOnline = remember { mutableStateOf(true) }.also { viewModel.isNetworkOnline = it }
                // Called on every recomposition, after all holders are attached, so it writes into
                // the current ones.
                viewModel.prefillFields()
                Spacer(Modifier.background(Color.White))
                FeedbackScreen(
                    context = ctx,
                    viewModel = viewModel,
                    attachmentListener = attachmentListener,
                    navigateToPrivacy = {
                        FeedbackApp.requireInstance().navListener.navigate("https://privacy.example/privacy", getString(R.string.privacy_policy_title))
                    },
                    navigateBack = {
                        navigateBack()
                    }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity is still attached here, so the saved mode can be applied back to its
        // window.
        restoreSoftInputMode()
    }
}
