package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * A concrete subclass keeps Dashboard readable through genericSuperclass despite erasure.
 */
class MoveDashboardPatchDashboardType : TypeBase<Dashboard>()
