package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

// Captures the ByteArray body type for the user_session request.
class UserSessionByteArrayTypeReference : TypeBase<ByteArray>()
