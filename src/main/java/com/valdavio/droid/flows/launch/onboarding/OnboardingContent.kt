/*
 * Holds the heading, subtitle and drawable resource id for one onboarding page.
 */
package com.valdavio.droid.flows.launch.onboarding

data class OnboardingContent(
    val title: String,
    val subtitle: String,
    val image: Int
)
