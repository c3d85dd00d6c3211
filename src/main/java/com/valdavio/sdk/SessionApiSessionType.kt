package com.valdavio.sdk

import io.ktor.client.call.d_2

/**
 * A concrete argument keeps ApiSession recoverable at runtime through genericSuperclass.
 */
public class SessionApiSessionType : d_2<ApiSession>()
