// Stand-in for Firebase Performance's OkHttp wrapper (com.google.firebase:firebase-perf, see
// FirebasePerformance.kt). Own code: only the member the app calls; the call runs as it is,
// nothing is measured.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
