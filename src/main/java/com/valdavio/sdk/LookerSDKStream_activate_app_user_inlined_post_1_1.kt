package com.valdavio.sdk

import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpStatement

/**
 * Its generic superclass keeps HttpStatement as a type argument for reflection.
 */
class LookerSDKStream_activate_app_user_inlined_post_1_1 : d_2<HttpStatement>()
