/*
 * Result of isForceUpdateNeeded, which is FORCE_UPGRADE only when the server minimum is strictly
 * newer.
 */
package com.valdavio.managermodule.forceUpdate

enum class ForceUpgradeState {
    FORCE_UPGRADE,
    NO_UPGRADE
}
