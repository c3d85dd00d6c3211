package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * An anonymous TypeBase subclass supplies the Java reified type. All three TypeInfo parts name
 * ByteArray, matching the final cast.
 */
public suspend fun perform_data_action_post_body(httpResponse: HttpResponse): ByteArray {
  // The reified type comes from the generic superclass of the type marker.
  return httpResponse.call.receive(TypeInfo(ByteArray::class, ((object : TypeBase<ByteArray>() {}::class.java.getGenericSuperclass()!! as ParameterizedType).getActualTypeArguments().first()!!), typeOf<ByteArray>())) as
      ByteArray
}
