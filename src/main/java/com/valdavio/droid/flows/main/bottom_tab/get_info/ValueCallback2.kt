package com.valdavio.droid.flows.main.bottom_tab.get_info

/** A callback which takes in a value of type <T>. */
interface ValueCallback2<T> {
    /**
     * Receives one value per call. If T is nullable, null may be passed.
     */
    fun accept(value: T)
}
