/*
 * Subclasses TypeBase with Array<CredentialsEmbed> as its type argument and adds no members.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class AllUserCredentialsEmbedsArrayType : TypeBase<Array<CredentialsEmbed>>()
