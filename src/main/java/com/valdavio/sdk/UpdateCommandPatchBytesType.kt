package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/**
 * Type token used to build TypeInfo for body bytes
 */
public class UpdateCommandPatchBytesType : TypeBase<ByteArray>()
