/*
 * Its superclass argument Any gives apiMethods221Receive the body type through reflection.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase

class ObjectTypeReference221 : TypeBase<Any>()
