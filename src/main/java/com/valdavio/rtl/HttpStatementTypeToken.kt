/*
 * Declares a subclass of TypeBase whose type argument is fixed to Ktor's HttpStatement.
 */
package com.valdavio.rtl

import io.ktor.client.statement.HttpStatement

class HttpStatementTypeToken(): com.valdavio.rtl.TypeBase<HttpStatement>() {
    
}
