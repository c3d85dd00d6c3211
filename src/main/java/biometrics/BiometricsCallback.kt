package biometrics

/**
 * Told how a biometric prompt ended (BiometricsManager.authenticate).
 */
interface BiometricsCallback {
    fun onSuccess()
    fun onFailure()
    fun onError(error: String)
}
