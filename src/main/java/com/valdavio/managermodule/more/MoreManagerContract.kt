package com.valdavio.managermodule.more

import callbacks.UserAttributesCallback
import callbacks.UserCallback

/**
 * User details and attributes arrive through callbacks, while the instance host is returned
 * directly.
 */
interface MoreManagerContract {

    /**
     * Loads the current logged in user and passes it to [callback].
     */
    fun getUserDetails(callback: UserCallback)

    /**
     * Returns the host of the stored instance URL.
     * @return the instance host, or an empty string when no instance URL is stored
     */
    fun getInstanceHost(instance: String?): String?

    /**
     * Loads the attribute values of the current logged in user and passes them to [callback]
     * when they are available.
     */
    fun getUserAttribute(callback: UserAttributesCallback)
}
