// Stand-in for Firebase Performance's Trace (see stubs/com/google/firebase/perf/FirebasePerformance.kt).
package com.google.firebase.perf.metrics

/** A named timing with attributes: start, then stop; times in milliseconds. */
class Trace(val name: String) {
    val attributes = linkedMapOf<String, String>()
    var startTime: Long? = null
        private set
    var stopTime: Long? = null
        private set

    fun start() {
        if (startTime == null) startTime = System.currentTimeMillis()
    }

    fun stop() {
        if (startTime != null && stopTime == null) stopTime = System.currentTimeMillis()
    }

    fun putAttribute(attribute: String, value: String) {
        attributes[attribute] = value
    }
}
