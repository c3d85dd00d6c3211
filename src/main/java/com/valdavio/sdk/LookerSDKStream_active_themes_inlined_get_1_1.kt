package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Its generic superclass keeps HttpStatement as a type argument for reflection.
 */
class LookerSDKStream_active_themes_inlined_get_1_1 : d_2<HttpStatement>()
