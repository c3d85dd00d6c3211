/*
 * Captures HttpStatement as the TypeBase argument, readable through genericSuperclass reflection.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

public class SearchGroupsGetStatementType : TypeBase<HttpStatement>()
