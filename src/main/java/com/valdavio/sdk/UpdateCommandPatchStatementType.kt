package com.valdavio.sdk

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Type token used to build TypeInfo for HttpStatement
 */
public class UpdateCommandPatchStatementType : TypeBase<HttpStatement>()
