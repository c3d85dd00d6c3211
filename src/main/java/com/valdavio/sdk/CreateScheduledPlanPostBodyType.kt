package com.valdavio.sdk

import io.ktor.client.call.d_2

/** Its generic superclass carries the ByteArray type used to decode the response body. */
public class CreateScheduledPlanPostBodyType : d_2<ByteArray>()
