package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * The subclass keeps the EmbedUrlResponse argument visible at runtime despite erasure.
 */
public class CreateSsoEmbedUrlPostReceiveType : TypeBase<EmbedUrlResponse>()
