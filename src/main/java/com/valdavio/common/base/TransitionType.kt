/*
 * Selects which enter and reenter transitions CommonBaseFragment installs in onCreate.
 */
package com.valdavio.common.base

enum class TransitionType {
    ENTERABLE,
    REENTERABLE,
    ALL,
    NONE
}
