/*
 * Sends a prepared HTTP request and returns its body as a String inside ApiResult.Success. The
 * client and the builder are read from shared mutable references only when execute runs.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf

public class DeployRefToProductionPost(
    internal val client: Ref.ObjectRef<HttpClient>,
    internal val builder: Ref.ObjectRef<HttpRequestBuilder>,
) {
  @OptIn(ExperimentalStdlibApi::class)
  public suspend fun execute(): ApiResult<kotlin.String> = ApiResult.Success(HttpStatement(builder.element, client.element).execute {
      // Reads the reified String type back from an anonymous TypeBase subclass
      val typeBase = object : TypeBase<String>() {}
      // This is non-null because an anonymous subclass of a generic class records its
      // parameterized supertype, TypeBase<String>.
      val superType = typeBase::class.java.genericSuperclass!!
      val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
      // The body is read inside the execute block, before Ktor releases the response.
      it.call.receive(TypeInfo(String::class, reifiedType, typeOf<String>())) as String
  })
}
