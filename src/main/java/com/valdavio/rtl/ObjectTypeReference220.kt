/*
 * Its superclass argument Any gives apiMethods220Receive the body type through reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class ObjectTypeReference220 : TypeBase<Any>()
