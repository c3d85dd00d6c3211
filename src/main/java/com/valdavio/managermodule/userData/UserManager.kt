/*
 * Contract for user state and embed-URL building that LookerUserManager implements, with
 * fetchLookerUser as its only suspending call.
 */
package com.valdavio.managermodule.userData

import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.User

interface UserManager {
    fun buildItemUrl(item: LookerItemContainer): String
    fun createEmbedUrl(boardItemUrl: String): String
    fun getInstanceUrl(): String?
    suspend fun fetchLookerUser(): User?
    fun getApiBaseUrl(): String?
    fun getCurrentUser(): User?
    fun getEmbedUrl(item: LookerItemContainer): String
    fun setCurrentUser(user: User?)
}
