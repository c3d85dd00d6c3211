/*
 * Reads an HTTP response body as a LegacyFeature through the Ktor call's receive. Its TypeInfo
 * takes the Java type from LegacyFeatureTypeToken's generic superclass argument.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

class LegacyFeatureReceiveLambda {
  suspend operator fun invoke(response: HttpResponse): LegacyFeature {
    // The !! and the ParameterizedType cast throw if the token does not subclass a parameterized
    // type.
    val result = response.call.receive(
        TypeInfo(
          type = LegacyFeature::class,
          reifiedType = LegacyFeatureTypeToken().javaClass.genericSuperclass!!.let {
            (it as ParameterizedType).actualTypeArguments.first()
          },
          kotlinType = typeOf<LegacyFeature>()
        )
      ) as LegacyFeature
    return result
  }
}
