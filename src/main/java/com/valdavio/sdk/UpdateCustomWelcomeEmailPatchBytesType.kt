/*
 * Fixes ByteArray as TypeBase's argument so reflection on the generic superclass finds it.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class UpdateCustomWelcomeEmailPatchBytesType : TypeBase<ByteArray>()
