package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/**
 * Type token for the byte array body of the create_content_favorite response.
 */
class ContentFavoritePostByteArrayType : TypeBase<ByteArray>()
