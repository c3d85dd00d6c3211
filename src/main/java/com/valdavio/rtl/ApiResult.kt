package com.valdavio.rtl

/** The result of an API call: the decoded body, or the error the call failed with. */
sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    data class Error(val error: Throwable) : ApiResult<Nothing>()
}
