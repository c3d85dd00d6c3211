/*
 * Fixes ByteArray as the TypeBase argument, read reflectively by
 * DeleteConnectionOverrideBodyBlock.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class DeleteConnectionOverrideBodyType : TypeBase<ByteArray>()
