/*
 * Type token recording ApiSession as its TypeBase superclass's type argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

public class SessionApiSessionType : TypeBase<ApiSession>()
