package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Subclassing keeps the HttpStatement type argument readable at runtime despite erasure.
 */
public class CreateSsoEmbedUrlPostType : TypeBase<HttpStatement>()
