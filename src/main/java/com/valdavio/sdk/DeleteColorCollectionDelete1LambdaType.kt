/*
 * Fixes ByteArray as TypeBase's type argument, so reflection can read it back.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

internal class DeleteColorCollectionDelete1LambdaType : TypeBase<ByteArray>()
