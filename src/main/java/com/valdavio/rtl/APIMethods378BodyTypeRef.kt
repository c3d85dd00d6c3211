package com.valdavio.rtl

import io.ktor.client.call.d_2

/**
 * APIMethods378Body reads this Any type argument back through genericSuperclass.
 */
class APIMethods378BodyTypeRef : d_2<Any>() {}
