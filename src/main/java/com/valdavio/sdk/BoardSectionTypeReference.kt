/*
 * Declares a file-private TypeBase subclass fixed to the BoardSection type.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

private class BoardSectionTypeReference : TypeBase<BoardSection>()
