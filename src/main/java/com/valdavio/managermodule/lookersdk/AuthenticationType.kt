/*
 * Distinguishes the three login flows that LookerSDKManager builds API settings for.
 */
package com.valdavio.managermodule.lookersdk

enum class AuthenticationType {
    QR_AUTHENTICATION, TEST_AUTHENTICATION, INSTANCE_AUTHENTICATION
}
