package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * A concrete subclass keeps LookWithQuery readable through genericSuperclass despite erasure.
 */
class MoveLookPatchLookType : TypeBase<LookWithQuery>()
