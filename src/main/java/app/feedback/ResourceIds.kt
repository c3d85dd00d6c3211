/*
 * Groups the feedback screen's resource ids by type into four objects of named constants, so
 * callers write StringIds.email_title instead of R.string.email_title; each constant holds the
 * same Int as the R field it names.
 */
package app.feedback

/** Resource ids of the feedback screen. */
object StringIds {
    /**
     * Titles, subtexts and error messages for the form's fields, plus page titles and the titles
     * shown after a successful or failed submission.
     */
    const val description_error_message = R.string.description_error_message
    const val description_subtext = R.string.description_subtext
    const val description_title = R.string.description_title
    const val domain_url_subtext = R.string.domain_url_subtext
    const val domain_url_title = R.string.domain_url_title
    const val email_error_message = R.string.email_error_message
    const val email_title = R.string.email_title
    const val failed_submission_title = R.string.failed_submission_title
    const val home_title = R.string.home_title
    const val introduction_body = R.string.introduction_body
    const val introduction_title = R.string.introduction_title
    const val language_error_message = R.string.language_error_message
    const val language_subtext = R.string.language_subtext
    const val language_title = R.string.language_title
    const val message_form_title = R.string.message_form_title
    const val subject_error_message = R.string.subject_error_message
    const val subject_title = R.string.subject_title
    const val successful_submission_title = R.string.successful_submission_title
}

object ColorIds {
    /**
     * Banner backgrounds for a failed and a successful submission, and the privacy link's color.
     */
    const val failure_banner_background = R.color.failure_banner_background
    const val privacy_link = R.color.privacy_link
    const val success_banner_background = R.color.success_banner_background
}

object DimenIds {
    const val description_height = R.dimen.description_height
    const val horizontal_padding = R.dimen.horizontal_padding
    const val vertical_spacing = R.dimen.vertical_spacing
}

object IntegerIds {
    /**
     * An integer resource, not a dimension, so it holds a plain number rather than a size.
     */
    const val title_font_size = R.integer.title_font_size
}
