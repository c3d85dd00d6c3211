/*
 * Subclasses TypeBase with Ktor's HttpStatement as its type argument, adding no members.
 */
package com.valdavio.rtl

class APIMethods304Type : com.valdavio.rtl.TypeBase<io.ktor.client.statement.HttpStatement>()
