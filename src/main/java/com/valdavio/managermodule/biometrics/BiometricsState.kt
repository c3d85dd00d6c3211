/*
 * Lists three biometrics states: disabled, missing or available.
 */
package com.valdavio.managermodule.biometrics

enum class BiometricsState {
    BIOMETRICS_DISABLED,
    BIOMETRICS_MISSING,
    BIOMETRICS_AVAILABLE,
}
