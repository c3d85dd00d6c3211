/*
 * Mutable holder for a user's email, password, domain, name and time zone; every field is nullable
 * and defaults to null.
 */
package com.valdavio.managermodule.model

data class User(
    var email: String? = null,
    var password: String? = null,
    var domain: String? = null,
    var name: String? = null,
    var timeZone: Int? = null
)
