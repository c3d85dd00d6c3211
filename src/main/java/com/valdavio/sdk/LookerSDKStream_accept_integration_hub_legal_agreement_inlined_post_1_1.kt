/*
 * Subclasses TypeBase with HttpStatement so the argument stays readable at runtime.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

class LookerSDKStream_accept_integration_hub_legal_agreement_inlined_post_1_1 :
    TypeBase<HttpStatement>()
