/*
 * Names the two server environments, production and staging, for choosing URLs.
 */
package com.valdavio.droid.config

enum class UrlEnv {
    PROD,
    STAGING,
}
