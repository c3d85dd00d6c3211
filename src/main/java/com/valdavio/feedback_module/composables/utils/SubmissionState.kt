/*
 * Tracks a feedback submission as idle, in progress, or failed.
 */
package com.valdavio.feedback_module.composables.utils

enum class SubmissionState {
    IDLE,
    PROCESSING,
    ERROR
}
