/*
 * Builds the feedback screen. FeedbackScreen always shows a top bar. When the view model reports
 * the network as online, it shows a scrollable form: an introduction with a privacy-policy link,
 * five input fields bound to view-model state, an attachment list and a submit button. When
 * offline, it shows a no-network page instead. BannerSection sits over the form and picks a
 * success or failure banner. The screen reacts to view-model state holders read through .value
 * (shouldDisplayBanner, isNetworkOnline, submissionState), and each write to them recomposes the
 * affected parts.
 */
package com.valdavio.feedback_module.composables

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.feedback.ColorIds
import app.feedback.DimenIds
import app.feedback.IntegerIds
import app.feedback.StringIds
import com.valdavio.feedback_module.composables.support.AttachmentList
import com.valdavio.feedback_module.composables.support.Banner
import com.valdavio.feedback_module.composables.support.HighlightedSection
import com.valdavio.feedback_module.composables.support.NoNetworkPage
import com.valdavio.feedback_module.composables.support.Paragraph
import com.valdavio.feedback_module.composables.support.SupportBar
import com.valdavio.feedback_module.composables.support.UserInputForm
import com.valdavio.feedback_module.composables.support.VerticalSpacer
import com.valdavio.feedback_module.composables.support.formButton
import com.valdavio.feedback_module.composables.utils.Font
import com.valdavio.feedback_module.composables.utils.SubmissionState
import com.valdavio.feedback_module.fragment.FeedbackViewModel
import app.listener.AttachmentListener

/**
 * Draws a result banner while viewModel.shouldDisplayBanner is true. The two remembered flags keep
 * their values only while this branch stays in composition. Once shouldDisplayBanner turns false,
 * the flags are dropped, and the next time a banner is shown they are rebuilt from a fresh
 * isSuccessMessageShown reading.
 */
@Composable
fun BannerSection(
    context: Context,
    viewModel: FeedbackViewModel
) {
    if (viewModel.shouldDisplayBanner.value) {
        // This is called on every recomposition of the branch, but remember keeps only the first
        // result, so later changes do not switch the banner type until the branch is re-entered.
        val isSuccessMessageShown = viewModel.isSuccessMessageShown(context)
        // Exactly one flag starts true. For example, a successful submission gives success = true
        // and failure = false.
        val shouldDisplaySuccessBanner = remember {
            mutableStateOf(isSuccessMessageShown)
        }
        val shouldDisplayFailureBanner = remember {
            mutableStateOf(!isSuccessMessageShown)
        }

        // Both banners are always called; each receives only its own flag, so what each one shows
        // depends on how Banner uses that flag.
        ErrorBanner(
            context = context,
            viewModel = viewModel,
            shouldDisplayFailureBanner = shouldDisplayFailureBanner
        )

        SuccessBanner(
            context = context,
            viewModel = viewModel,
            shouldDisplaySuccessBanner = shouldDisplaySuccessBanner
        )

        // Once both flags are false, the shared flag is cleared during composition, which removes
        // this whole section on the next pass. The same state is also passed to SupportBar as
        // hideShadow.
        if (!shouldDisplayFailureBanner.value && !shouldDisplaySuccessBanner.value)
            viewModel.shouldDisplayBanner.value = false
    }
}

/**
 * Uses the failure title and background colour; the message text comes from
 * viewModel.bannerMessage, which the success banner uses as well.
 */
@Composable
fun ErrorBanner(
    context: Context,
    viewModel: FeedbackViewModel,
    shouldDisplayFailureBanner: MutableState<Boolean>
) {
    Banner(
        bannerTitle = context.getString(StringIds.failed_submission_title),
        bannerMessage = viewModel.bannerMessage,
        color = ColorIds.failure_banner_background,
        context = context,
        shouldDisplay = shouldDisplayFailureBanner
    )
}

@Composable
fun FeedbackScreen(
    context: Context,
    viewModel: FeedbackViewModel,
    attachmentListener: AttachmentListener,
    navigateToPrivacy: () -> Unit,
    navigateBack: () -> Unit
) {
    // These resource lookups run on each recomposition of the screen; the integer font size is
    // turned into sp directly, so a stored 20 becomes 20.sp.
    val horizontalPadding = dimensionResource(id = DimenIds.horizontal_padding)
    val verticalSpacing = dimensionResource(id = DimenIds.vertical_spacing)
    val titleFontSize = integerResource(id = IntegerIds.title_font_size).sp

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SupportBar(
            title = context.getString(StringIds.home_title),
            hideShadow = viewModel.shouldDisplayBanner,
            navigationAction = navigateBack
        )

        // When offline, the whole form and banner area are replaced, but the SupportBar above
        // stays in place.
        if (viewModel.isNetworkOnline.value) {
            // The Box stacks its children, so BannerSection, called after the form, is drawn over
            // it.
            Box(
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(
                            horizontal = horizontalPadding,
                            vertical = 0.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    VerticalSpacer(size = verticalSpacing)
                    val paragraphText = context.getString(StringIds.introduction_body)
                    // The privacy policy mention in the introduction links to the policy page
                    val highlightedText = "privacy policy"
                    // The highlight uses only the first, case-sensitive match. If the text lacks
                    // the phrase, start and end are both 0, so no characters are highlighted.
                    val highlightStart = paragraphText.indexOf(highlightedText).coerceAtLeast(0)
                    // For example, "Read our privacy policy." gives start 9 and end 23 (9 + 14),
                    // so only the phrase is clickable.
                    val highlightEnd = if (paragraphText.contains(highlightedText)) highlightStart + highlightedText.length else highlightStart
                    Paragraph(
                        title = context.getString(StringIds.introduction_title),
                        body = paragraphText,
                        highlightedSection = HighlightedSection(
                            start = highlightStart,
                            end = highlightEnd,
                            color = Color(
                                ContextCompat.getColor(
                                    context,
                                    ColorIds.privacy_link
                                )
                            ),
                            onClick = navigateToPrivacy
                        )
                    )
                    VerticalSpacer(size = verticalSpacing)
                    Text(
                        text = context.getString(StringIds.message_form_title),
                        fontSize = titleFontSize,
                        style = TextStyle(fontFamily = Font.TITLE.family)
                    )
                    // The horizontal padding value is reused as the vertical gap between form
                    // fields.
                    VerticalSpacer(size = horizontalPadding)
                    // Only the email field passes an errorCondition, which checks
                    // viewModel.isEmailValid; the other fields use whatever UserInputForm does
                    // when none is given.
                    UserInputForm(
                        context = context,
                        mutableValue = viewModel.email,
                        submissionState = viewModel.submissionState,
                        title = context.getString(StringIds.email_title),
                        description = "",
                        errorText = context.getString(StringIds.email_error_message),
                        isRequired = true,
                        errorCondition = { !viewModel.isEmailValid() }
                    )
                    VerticalSpacer(size = horizontalPadding)
                    // Every field shares viewModel.submissionState, so they all see the same
                    // submission phase as the button.
                    UserInputForm(
                        context = context,
                        mutableValue = viewModel.subject,
                        submissionState = viewModel.submissionState,
                        title = context.getString(StringIds.subject_title),
                        description = "",
                        errorText = context.getString(StringIds.subject_error_message),
                        isRequired = true
                    )
                    VerticalSpacer(size = horizontalPadding)

                    // The description field gets a larger height from description_height; the
                    // other fields use the UserInputForm default size.
                    UserInputForm(
                        context = context,
                        mutableValue = viewModel.description,
                        submissionState = viewModel.submissionState,
                        title = context.getString(StringIds.description_title),
                        description = context.getString(StringIds.description_subtext),
                        errorText = context.getString(StringIds.description_error_message),
                        isRequired = true,
                        size = dimensionResource(id = DimenIds.description_height)
                    )
                    VerticalSpacer(size = horizontalPadding)
                    // Domain is the only optional field, so its error text is left empty.
                    UserInputForm(
                        context = context,
                        mutableValue = viewModel.domain,
                        submissionState = viewModel.submissionState,
                        title = context.getString(StringIds.domain_url_title),
                        description = context.getString(StringIds.domain_url_subtext),
                        errorText = "",
                        isRequired = false
                    )
                    VerticalSpacer(size = horizontalPadding)
                    // Language is required, like email, subject and description.
                    UserInputForm(
                        context = context,
                        mutableValue = viewModel.language,
                        submissionState = viewModel.submissionState,
                        title = context.getString(StringIds.language_title),
                        description = context.getString(StringIds.language_subtext),
                        errorText = context.getString(StringIds.language_error_message),
                        isRequired = true
                    )
                    VerticalSpacer(size = horizontalPadding)
                    // Attachments are read from the view model, while the listener is supplied by
                    // the caller of FeedbackScreen.
                    AttachmentList(
                        context = context,
                        attachments = viewModel.attachments,
                        listener = attachmentListener,
                    )
                    VerticalSpacer(size = horizontalPadding)
                    // The button shares submissionState with the fields. Its action hands the
                    // screen's context to submitForm, which is expected to drive that state and
                    // the banner.
                    formButton(
                        context = context,
                        submissionState = viewModel.submissionState,
                        action = { viewModel.submitForm(context) }
                    )
                    VerticalSpacer(size = verticalSpacing)
                }

                // This is placed after the scrolling Column inside the Box, so the banner overlays
                // the form rather than taking space in it.
                BannerSection(context = context, viewModel = viewModel)
            }
        } else {
            // Shown instead of the form whenever isNetworkOnline is false.
            NoNetworkPage(context = context)
        }

    }
}

/**
 * Mirrors ErrorBanner with the success title and colour, and shows the same shared bannerMessage.
 */
@Composable
fun SuccessBanner(
    context: Context,
    viewModel: FeedbackViewModel,
    shouldDisplaySuccessBanner: MutableState<Boolean>
) {
    Banner(
        bannerTitle = context.getString(StringIds.successful_submission_title),
        bannerMessage = viewModel.bannerMessage,
        color = ColorIds.success_banner_background,
        context = context,
        shouldDisplay = shouldDisplaySuccessBanner
    )
}
