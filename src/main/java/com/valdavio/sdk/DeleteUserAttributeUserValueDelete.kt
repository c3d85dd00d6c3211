/*
 * Runs a prepared HTTP request and wraps the decoded byte body in a success result. The client and
 * request builder come in through shared Ref holders, so their contents are read when invoke runs,
 * not when the object is built. invoke makes an HttpStatement from them, resolves it through the
 * when block, then executes it with the Receive class, which turns the body into a ByteArray. The
 * only result returned is ApiResult.Success, and exceptions from execution propagate to the
 * caller.
 */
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

internal class DeleteUserAttributeUserValueDelete(private val client: Ref.ObjectRef<HttpClient>, private
    val builder: Ref.ObjectRef<HttpRequestBuilder>) {
  public suspend operator fun invoke(): ApiResult<ByteArray> {
    // The holders are read here, on each call, so later changes to the builder or client show up
    // in the next request.
    val requestStatement = HttpStatement(builder.element, client.element)
    // Resolves the statement by its requested type; only the first branch applies to HttpStatement
    val statement = when (HttpStatement::class) {
      HttpStatement::class -> requestStatement
      HttpResponse::class -> requestStatement.execute() as HttpStatement
      else -> {
        // executeUnsafe leaves the response open, so the finally block releases it even when
        // receive throws.
        val response = requestStatement.executeUnsafe()
        try {
          // Type capture object whose generic superclass carries the reified type
          DeleteUserAttributeUserValueStatementType()
          val superType = DeleteUserAttributeUserValueStatementType::class.java.genericSuperclass!!
          val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
          response.call.receive(TypeInfo(HttpStatement::class, reifiedType,
              typeOf<HttpStatement>())) as HttpStatement
        } finally {
          response.complete()
        }
      }
    }
    // The execute overload that takes a block hands the response to the receiver, and the body is
    // decoded before the response is released.
    return ApiResult.Success(statement.execute(DeleteUserAttributeUserValueReceive()::invoke))
  }
}
