package feedback

/** String resources holding the support desk settings. */
object FeedbackConfig {
    const val ZENDESK_APP_ID = R.string.zendesk_app_id
    const val ZENDESK_CLIENT_ID = R.string.zendesk_client_id
    const val ZENDESK_URL = R.string.zendesk_url
}
