package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/**
 * Type token for the byte array body of the create_content_metadata_access response.
 */
class ContentMetadataAccessPostByteArrayType : TypeBase<ByteArray>()
