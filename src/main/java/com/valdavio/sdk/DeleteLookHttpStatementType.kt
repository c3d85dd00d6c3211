/*
 * Subclasses TypeBase with Ktor's HttpStatement bound as its generic argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class DeleteLookHttpStatementType : TypeBase<io.ktor.client.statement.HttpStatement>()
