/*
 * Groups the given CA certificates into sets keyed by subject, then answers an issuer lookup by
 * checking which candidate's public key verifies the certificate's signature. Equality and hash
 * code depend only on that grouping.
 */
package app.tls

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Indexes CA certificates by their subject so that the one whose key signed a given certificate
 * can be looked up by that certificate's issuer.
 */
class BasicChainCleaner(vararg caCerts: X509Certificate) : IssuerFinder {
    private val certsByIssuer: Map<X500Principal, Set<X509Certificate>>

    /**
     * Certificates sharing a subject share one set, so every key under that name is tried, while
     * equal certificates collapse into one entry.
     */
    init {
        val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        caCerts.forEach { cert ->
                val x500Principal = cert.subjectX500Principal
                val certs = map.getOrPut(x500Principal) { mutableSetOf() }
                certs.add(cert)
            }
        certsByIssuer = map
    }

    /**
     * Returns null when the issuer name has no entry; otherwise it returns the first candidate
     * that verifies the signature, and any verification exception counts as a mismatch.
     */
    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val alternatives = cert.issuerX500Principal?.run { certsByIssuer[this]
        } ?: return null

        return alternatives
            .firstOrNull { issuer  ->
                try {
                    cert.verify(issuer.publicKey)
                    true
                } catch (e: Exception) {
                    false
                }
            }
    }

    override fun equals(other: Any?): Boolean {
        return other === this ||
                other is BasicChainCleaner &&
                other.certsByIssuer == certsByIssuer
    }
    override fun hashCode() = certsByIssuer.hashCode()
}
