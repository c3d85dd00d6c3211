/*
 * Declares a TypeBase subclass with ColorCollection as its type argument and no members.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class ColorCollectionResultTypeReference : TypeBase<ColorCollection>()
