package com.valdavio.sdk

import io.ktor.client.call.TypeBase

// Captures the ByteArray body type for the user_session request.
class UserSessionByteArrayTypeReference : TypeBase<ByteArray>()
