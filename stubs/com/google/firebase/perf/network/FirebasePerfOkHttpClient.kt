// Stand-in for Firebase Performance's OkHttp wrapper (com.google.firebase:firebase-perf; see
// ../FirebasePerformance.kt). Own code: runs the call as given; no network trace is recorded.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
