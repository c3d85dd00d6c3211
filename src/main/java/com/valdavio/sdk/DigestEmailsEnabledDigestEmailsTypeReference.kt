/*
 * Fixes DigestEmails as the type argument of TypeBase in a named, reusable subclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class DigestEmailsEnabledDigestEmailsTypeReference : TypeBase<DigestEmails>()
