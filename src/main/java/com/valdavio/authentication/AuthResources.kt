/*
 * Names the sign-in screens' resource ids in five objects by resource type, each constant holding
 * the Int of the R field it points at. Several resources can be reached under two names, one
 * camelCase and one snake_case, that hold the same id, so either spelling works.
 */
package com.valdavio.authentication

/** Resource ids of the sign-in screens. */
object AuthColors {
    const val landing_background = R.color.landing_background
    const val snackbarColor = R.color.snackbarColor
    const val windowBackground = R.color.windowBackground
    /**
     * Same id as windowBackground above.
     */
    const val window_background = R.color.windowBackground
}

object AuthDrawables {
    /**
     * Constant names drop the drawables' domain_ prefix and _background suffix: validBackground is
     * R.drawable.domain_valid_background.
     */
    const val defaultBackground = R.drawable.domain_default_background
    const val invalidBackground = R.drawable.domain_invalid_background
    const val validBackground = R.drawable.domain_valid_background
}

object AuthLayouts {
    /**
     * Named apart from its layout: domainValidate is R.layout.fragment_domain_validate, while the
     * other two keep their layout names.
     */
    const val domainValidate = R.layout.fragment_domain_validate
    const val fragment_landing = R.layout.fragment_landing
    const val fragment_scan_qr_code = R.layout.fragment_scan_qr_code
}

/**
 * Holds the error titles and messages for QR scanning and instance checks alongside link labels,
 * all as plain string ids.
 */
object AuthStrings {
    const val authentication_error = R.string.authentication_error
    const val error_invalid_qr_code = R.string.error_invalid_qr_code
    const val error_multiple_qr_codes = R.string.error_multiple_qr_codes
    const val error_qr_not_looker_title = R.string.error_qr_not_looker_title
    const val error_qr_time_expired_message = R.string.error_qr_time_expired_message
    const val error_qr_time_expired_title = R.string.error_qr_time_expired_title
    const val error_scan_failed = R.string.error_scan_failed
    /**
     * getHelp and get_help both hold R.string.get_help, just as scanQrCode and scan_qr_code both
     * hold R.string.scan_qr_code.
     */
    const val getHelp = R.string.get_help
    const val get_help = R.string.get_help
    const val instanceUnavailable = R.string.instanceUnavailable
    const val invalidDomain = R.string.invalidDomain
    const val invalid_instance_subtitle = R.string.invalid_instance_subtitle
    const val invalid_instance_title = R.string.invalid_instance_title
    const val no_internet_connection = R.string.no_internet_connection
    const val privacy_policy = R.string.privacy_policy
    const val qr_error_msg = R.string.qr_error_msg
    const val qr_error_title = R.string.qr_error_title
    const val request_demo = R.string.request_demo
    const val scanQrCode = R.string.scan_qr_code
    const val scan_qr_code = R.string.scan_qr_code
    const val terms_of_use = R.string.terms_of_use
    const val test_file_not_found = R.string.test_file_not_found
}

/**
 * Each constant is a plain Int, so the compiler cannot tell a view id from a string id: passing
 * AuthStrings.get_help where a view id is expected still compiles.
 */
object AuthViewIds {
    const val authEditText = R.id.authEditText
    const val backButton = R.id.backButton
    const val barcode_fragment = R.id.barcode_fragment
    const val button_biometrics = R.id.button_biometrics
    const val button_primary_action = R.id.button_primary_action
    const val container = R.id.container
    const val continueButton = R.id.continueButton
    const val editTextLayout = R.id.editTextLayout
    const val errorText = R.id.errorText
    const val error_message = R.id.error_message
    const val error_title = R.id.error_title
    /**
     * A view id, R.id.get_help, not the string AuthStrings.get_help of the same name; the two are
     * different resources with different Ints.
     */
    const val get_help = R.id.get_help
    const val help = R.id.help
    const val helpTextView = R.id.helpTextView
    const val help_container = R.id.help_container
    const val instanceUnavailableLayout = R.id.instanceUnavailableLayout
    const val instanceUnavailableTitle = R.id.instanceUnavailableTitle
    const val mainLayout = R.id.mainLayout
    const val network_unavailable_layout = R.id.network_unavailable_layout
    const val privacyPolicy = R.id.privacyPolicy
    /**
     * progressBar and progress_bar both hold R.id.progress_bar.
     */
    const val progressBar = R.id.progress_bar
    const val progressLayout = R.id.progressLayout
    const val progress_bar = R.id.progress_bar
    const val qr_error_layout = R.id.qr_error_layout
    const val requestDemo_textView = R.id.requestDemo_textView
    const val retry_button = R.id.retry_button
    const val secondary_action = R.id.secondary_action
    const val setup_fingerprint = R.id.setup_fingerprint
    const val terms = R.id.terms
    const val try_again = R.id.try_again
}
