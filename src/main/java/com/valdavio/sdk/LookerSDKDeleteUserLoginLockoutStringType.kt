/*
 * Subclasses TypeBase so that String stays readable as its generic superclass argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class LookerSDKDeleteUserLoginLockoutStringType : TypeBase<String>()
