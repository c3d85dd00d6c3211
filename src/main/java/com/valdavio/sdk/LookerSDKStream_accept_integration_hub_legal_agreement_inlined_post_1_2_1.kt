/*
 * Subclasses TypeBase with ByteArray so _1_2 can read the argument reflectively.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class LookerSDKStream_accept_integration_hub_legal_agreement_inlined_post_1_2_1 :
    TypeBase<ByteArray>()
