/*
 * Decodes an HTTP response body into GitBranch, building Ktor TypeInfo from a reflectively
 * recovered Java type.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal suspend inline fun HttpResponse.receiveGitBranch(): GitBranch {
    val call = this.call
    // The generic superclass of the subclass carries the reified type argument
    val reifiedType = GitBranchTypeReference()
    val superType = reifiedType::class.java.genericSuperclass!!
    // The generic superclass is TypeBase<GitBranch> as a ParameterizedType, so its first argument
    // is GitBranch itself.
    val typeArgument=(superType as ParameterizedType).actualTypeArguments.first()!!
    val typeInfo = TypeInfo(type=GitBranch::class, reifiedType=typeArgument, kotlinType=typeOf<GitBranch>())
    return call.receive(typeInfo) as GitBranch
}
