package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing records String in class metadata, so it can be read reflectively.
 */
class LookerSDKDeleteUserLoginLockoutStringType : TypeBase<String>()
