package testing

import android.app.Application
import com.google.firebase.FirebaseApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication

/**
 * The host's part at process start that Robolectric does not play: the content providers (here
 * Firebase's) run before Application.onCreate, and the device has an Android key store. Runs when
 * the app's Application calls super.onCreate().
 */
@Implements(Application::class)
class StartShadow : ShadowApplication() {
    @Implementation
    protected fun onCreate() {
        TestKeyStore.install()
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
    }
}
