// executeUnsafe is internal to Ktor's HttpStatement
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf

/**
 * Holds the client and the request builder through Ref.ObjectRef boxes, and execute reads their
 * element values only when it runs, so whatever the boxes point to at that moment is what gets
 * sent.
 */
class LdapConfigPatchBlock(
  private val client: Ref.ObjectRef<HttpClient>,
  private val builder: Ref.ObjectRef<HttpRequestBuilder>
) {
  /**
   * Builds a statement from the current builder and client, sends it, and returns the decoded
   * LDAPConfig wrapped in ApiResult.Success; nothing is caught here, so request or decoding
   * failures reach the caller as exceptions.
   */
  suspend fun execute(): ApiResult.Success<LDAPConfig> {
    // The statement runs through execute with a block, which hands the live response to
    // LdapConfigReceiveLambda; the body has to be decoded inside that block, because Ktor releases
    // the response once the block returns.
    val result =
      HttpStatement(builder.element, client.element).let {
            // The statement is requested as HttpStatement itself, so the first branch is taken
            when (HttpStatement::class) {
              HttpStatement::class -> it
              HttpResponse::class -> it.execute() as HttpStatement
              else -> {
                val response = it.executeUnsafe()
                try {
                  response.call.receive(
                      TypeInfo(
                        type = HttpStatement::class,
                        reifiedType = LdapConfigGetStatementType().javaClass.genericSuperclass!!.let {
                          (it as ParameterizedType).actualTypeArguments.first()
                        },
                        kotlinType = typeOf<HttpStatement>()
                      )
                    ) as HttpStatement
                } finally {
                  response.complete()
                }
              }
            }
          }.execute { response ->
          LdapConfigReceiveLambda().invoke(response)
        }
        .let {
          // Success is the only result this method returns.
          ApiResult.Success(it)
        }
    return result
  }
}
