/*
 * Captures Array<UserLoginLockout> as TypeBase's type argument, recoverable through reflection.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class AllUserLoginLockoutsArrayType : TypeBase<Array<UserLoginLockout>>()
