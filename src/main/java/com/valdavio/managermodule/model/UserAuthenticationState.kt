/*
 * Login states: a new user, login in progress, success, and separate failure cases for network, QR
 * code, web auth, instance and authentication errors, plus a detected Google sign-in and a missing
 * test file.
 */
package com.valdavio.managermodule.model

enum class UserAuthenticationState {
    NEW_USER,
    LOGIN_IN_PROGRESS,
    LOGIN_SUCCESS,
    AUTO_LOGIN_FAILURE,
    INVALID_WEBAUTH_ERROR,
    NO_INTERNET_ERROR,
    INVALID_QR_ERROR_NOT_LOOKER_CODE,
    INVALID_QR_ERROR_TIME_EXPIRED,
    AUTH_ERROR,
    INSTANCE_NOT_REACHABLE,
    INVALID_INSTANCE,
    GOOGLE_AUTH_DETECTED,
    TEST_FILE_NOT_FOUND
}
