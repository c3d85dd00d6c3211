package com.valdavio.rtl

import io.ktor.client.call.d_2

/**
 * APIMethods379Body reads this Any type argument back through genericSuperclass.
 */
class APIMethods379BodyTypeRef : d_2<Any>() {}
