/*
 * Captures Array<Session> as TypeBase's type argument, recoverable through its generic superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class AllUserSessionsArrayType : TypeBase<Array<Session>>()
