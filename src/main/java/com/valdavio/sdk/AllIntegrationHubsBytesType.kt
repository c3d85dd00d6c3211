/*
 * Fixes TypeBase's type argument to ByteArray so fetchAllIntegrationHubs can read it by
 * reflection.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class AllIntegrationHubsBytesType : TypeBase<ByteArray>()
