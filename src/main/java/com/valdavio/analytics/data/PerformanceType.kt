/*
 * Two kinds a performance measurement can have: rendering or API.
 */
package com.valdavio.analytics.data

enum class PerformanceType { RENDER, API }
