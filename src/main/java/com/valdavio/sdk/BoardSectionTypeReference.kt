package com.valdavio.sdk

import io.ktor.client.call.d_2

/**
 * Declaring the subclass keeps BoardSection in genericSuperclass despite erasure.
 */
private class BoardSectionTypeReference : d_2<BoardSection>()
