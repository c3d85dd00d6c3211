/*
 * Binds EmbedUrlResponse as TypeBase's type argument; the class adds no members.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

public class CreateSsoEmbedUrlPostReceiveType : TypeBase<EmbedUrlResponse>()
