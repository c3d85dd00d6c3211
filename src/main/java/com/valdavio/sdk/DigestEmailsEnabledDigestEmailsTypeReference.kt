package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Subclassing keeps DigestEmails readable from genericSuperclass despite type erasure.
 */
class DigestEmailsEnabledDigestEmailsTypeReference : TypeBase<DigestEmails>()
