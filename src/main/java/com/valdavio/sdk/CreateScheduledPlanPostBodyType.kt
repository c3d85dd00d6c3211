package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

/** Its generic superclass carries the ByteArray type used to decode the response body. */
public class CreateScheduledPlanPostBodyType : TypeBase<ByteArray>()
