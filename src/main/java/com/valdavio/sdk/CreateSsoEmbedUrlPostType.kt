/*
 * Binds HttpStatement as TypeBase's type argument, declaring nothing else itself.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

public class CreateSsoEmbedUrlPostType : TypeBase<HttpStatement>()
