/*
 * Token whose generic superclass records String? for reflective reads.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class LockAllStringTypeToken : TypeBase<String?>() {}
