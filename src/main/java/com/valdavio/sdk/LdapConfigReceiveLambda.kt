/*
 * Reads an HTTP response body as an LDAPConfig through the Ktor call's receive. Its TypeInfo takes
 * the Java type from the first type argument of a token class's generic superclass.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

class LdapConfigReceiveLambda {
  suspend operator fun invoke(response: HttpResponse): LDAPConfig {
    // The !! throws if the token has no generic superclass, and the cast throws if that superclass
    // is not parameterized.
    val result = response.call.receive(
        TypeInfo(
          type = LDAPConfig::class,
          reifiedType = LdapConfigGetLdapConfigType().javaClass.genericSuperclass!!.let {
            (it as ParameterizedType).actualTypeArguments.first()
          },
          kotlinType = typeOf<LDAPConfig>()
        )
      ) as LDAPConfig
    return result
  }
}
