/*
 * Subclass of TypeBase whose generic superclass records HttpStatement as its argument.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

public class APIMethods719Type : TypeBase<HttpStatement>() {
}
