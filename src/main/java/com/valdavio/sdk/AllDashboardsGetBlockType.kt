package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * allDashboardsGetBlock reads this type argument to decode the response body.
 */
public class AllDashboardsGetBlockType : TypeBase<Array<com.valdavio.sdk.DashboardBase>>()
