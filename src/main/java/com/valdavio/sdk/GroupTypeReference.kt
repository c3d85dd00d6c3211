package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * A named subclass records Group in its superclass signature despite erasure.
 */
class GroupTypeReference : TypeBase<Group>()
