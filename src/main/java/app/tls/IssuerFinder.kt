package app.tls

import java.security.cert.X509Certificate

/**
 * Finds the trusted CA certificate that issued and signed a certificate.
 */
interface IssuerFinder {
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
