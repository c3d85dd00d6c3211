/*
 * Registers a JCA provider named AndroidKeyStore whose KeyStore and AES KeyGenerator share the
 * in-memory keys map. A key made by the generator with a KeyGenParameterSpec is put under the
 * spec's alias, and the key store then returns it by that alias. Nothing is written anywhere, so
 * keys last only as long as the JVM, or until deleted.
 */
package testing

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * The host's part that Robolectric lacks: an in-memory "AndroidKeyStore" provider, so that the
 * app's EncryptedSharedPreferences (CredentialsStore) can create and use its master key.
 */
object TestKeyStore {
    /**
     * One map serves every Store and generator instance; setting or generating under an existing
     * alias replaces the key.
     */
    private val keys = mutableMapOf<String, Key>()

    fun install() {
        // Checked by name, so a second install in the same JVM adds nothing.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeyStoreProvider())
    }

    class KeyStoreProvider : Provider("AndroidKeyStore", "1.0", "in-memory key store for tests") {
        init {
            // JCA creates these classes by name through reflection, so they must be public, nested
            // and take no arguments.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?) = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        override fun engineGetCreationDate(alias: String?) = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        /**
         * Both are no-ops, so load(null) succeeds and nothing is saved.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias = ""
        private var size = 256
        private val random = SecureRandom()

        /**
         * The caller's SecureRandom is ignored in every init; the generator's own is used.
         */
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) { size = keysize }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // android.security.keystore.KeyGenParameterSpec: read by reflection, it lives in the sandbox
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
        }
        override fun engineGenerateKey(): SecretKey {
            // Makes size/8 random bytes, so a size of 256 gives 32.
            val bytes = ByteArray(size / 8).also { random.nextBytes(it) }
            // The key is also stored under alias, which is how KeyStore.getKey finds it later.
            return SecretKeySpec(bytes, "AES").also { keys[alias] = it }
        }
    }
}
