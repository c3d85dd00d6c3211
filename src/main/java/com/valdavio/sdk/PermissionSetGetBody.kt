package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * PermissionSetGetBodyType's superclass argument gives the reified type. If it stopped being
 * ByteArray, the final cast would fail.
 */
public suspend fun permission_set_get_body(httpResponse: HttpResponse): ByteArray {
  // The reified type comes from the generic superclass of the type marker.
  return httpResponse.call.receive(TypeInfo(ByteArray::class, ((PermissionSetGetBodyType()::class.java.getGenericSuperclass()!! as ParameterizedType).getActualTypeArguments().first()!!), typeOf<ByteArray>())) as
      ByteArray
}
