package biometrics

/**
 * Told when a biometrics setup or enable dialog closes.
 */
interface BiometricsPromptListener {
    fun onComplete()
}
