package callbacks

import com.valdavio.sdk.User

/**
 * Told the current user once it is loaded (MoreManagerContract.getUserDetails); null when none was.
 */
interface UserCallback {
    fun onResult(user: User?)
}
