package callbacks

import com.valdavio.sdk.UserAttributeWithValue

/**
 * Told the current user's attribute values once they are loaded (MoreManagerContract.getUserAttribute).
 */
interface UserAttributesCallback {
    fun onResult(userAttributeWithValue: Array<UserAttributeWithValue>)
}
