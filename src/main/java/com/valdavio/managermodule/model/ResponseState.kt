/*
 * Three response outcomes, with an invalid instance version kept apart from generic failure.
 */
package com.valdavio.managermodule.model

enum class ResponseState {
    INVALID_INSTANCE_VERSION, FAILURE, SUCCESS
}
