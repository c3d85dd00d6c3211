/*
 * Concrete TypeBase subclass whose generic superclass records SamlMetadataParseResult as the type
 * argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class FetchSamlMetadataResultType : TypeBase<SamlMetadataParseResult>()
