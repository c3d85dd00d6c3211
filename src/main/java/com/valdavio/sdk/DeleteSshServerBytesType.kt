/*
 * Subclasses TypeBase<ByteArray>; deleteSshServerRequest reads that type argument back from its
 * generic superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

internal class DeleteSshServerBytesType : TypeBase<ByteArray>()
