// Stand-in for Firebase Performance (com.google.firebase:firebase-perf), whose only served
// version needs a newer Firebase core, okio 3 and AndroidX than this app builds with.
// Own code: only the members the app calls; traces are kept in memory, nothing is sent.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {
    /** Traces made so far, in order. */
    val traces = mutableListOf<Trace>()

    @Synchronized
    fun newTrace(name: String): Trace = Trace(name).also { traces.add(it) }

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
