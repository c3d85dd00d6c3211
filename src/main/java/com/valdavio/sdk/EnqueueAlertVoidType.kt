/*
 * Concrete TypeBase subclass that readEnqueueAlertResponse reflects on to get Void's Java type.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class EnqueueAlertVoidType : TypeBase<Void>()
