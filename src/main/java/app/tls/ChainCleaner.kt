package app.tls

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.Platform

/**
 * Cleans up a certificate chain. [forTrustManager] obtains the platform's cleaner for a trust manager.
 */

abstract class ChainCleaner {
    abstract fun cleanChain(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object ChainCleanerCompanion {
        // Delegates to OkHttp's Platform, so the cleaner returned depends on the runtime platform.
        fun forTrustManager(trustManager: X509TrustManager): ChainCleaner =
            Platform.get().buildCertificateChainCleaner(trustManager).let { cleaner ->
                object : ChainCleaner() { override fun cleanChain(chain: List<Certificate>, hostname: String) = cleaner.clean(chain, hostname) }
            }
    }
}
