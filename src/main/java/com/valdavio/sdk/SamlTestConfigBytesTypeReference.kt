/*
 * Fixes ByteArray as TypeBase's type argument, which SamlTestConfigBytesReceiver reads back
 * through reflection.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class SamlTestConfigBytesTypeReference :
            TypeBase<ByteArray>()
