/*
 * Fixes String as TypeBase's argument; readDeleteLookmlModelString reads it back through
 * reflection.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class DeleteLookmlModelStringType : TypeBase<String>()
