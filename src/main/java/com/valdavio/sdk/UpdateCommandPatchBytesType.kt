package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Type token used to build TypeInfo for body bytes
 */
public class UpdateCommandPatchBytesType : TypeBase<ByteArray>()
