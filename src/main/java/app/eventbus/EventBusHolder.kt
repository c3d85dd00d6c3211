/*
 * Keeps one NetworkManager whose LiveData carries the connection state. register(application)
 * seeds that state from the active network, then keeps it current from the default-network
 * callback; observers attach and detach through the other register and unregister.
 */
package app.eventbus

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Connectivity bus: once registered with the application, posts true when a network is
 * available and false when it is lost.
 */
object EventBusHolder {
    val networkManager = NetworkManager()
    val instance: NetworkManager get() = networkManager

    /**
     * Java callers see this as connectionStatus(), not getInstance().
     */
    @JvmName("connectionStatus")
    fun getInstance(): LiveData<Boolean> = networkManager.connectionStatus()

    class NetworkManager {
        private val status = MutableLiveData<Boolean>()

        fun connectionStatus(): LiveData<Boolean> = status

        @Suppress("DEPRECATION")
        fun isConnected(context: Context): Boolean =
            context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

        fun register(application: Application) {
            // Seeded first so observers get a value before any callback fires. postValue works
            // from the callback's background thread, and several posts made before the main thread
            // runs deliver only the last.
            status.postValue(isConnected(application))
            application.getSystemService(ConnectivityManager::class.java)
                ?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) = status.postValue(true)
                    override fun onLost(network: Network) = status.postValue(false)
                })
        }

        fun register(observer: Observer<Boolean>) = status.observeForever(observer)

        fun unregister(observer: Observer<Boolean>) = status.removeObserver(observer)
    }
}
