package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * The cast throws if receive returns anything other than a ByteArray.
 */
public suspend fun project_get_body(httpResponse: HttpResponse): ByteArray {
  // The reified type comes from the generic superclass of the type marker.
  return httpResponse.call.receive(TypeInfo(ByteArray::class, ((ProjectGetBodyType()::class.java.getGenericSuperclass()!! as ParameterizedType).getActualTypeArguments().first()!!), typeOf<ByteArray>())) as
      ByteArray
}
