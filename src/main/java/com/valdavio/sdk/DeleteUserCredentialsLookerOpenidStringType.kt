/*
 * Declares an empty TypeBase subclass whose type argument is String.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class DeleteUserCredentialsLookerOpenidStringType : TypeBase<String>()
