package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

/**
 * Type token used to build TypeInfo for HttpStatement
 */
public class UpdateCommandPatchStatementType : TypeBase<HttpStatement>()
