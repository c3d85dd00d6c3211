/*
 * Keeps one process-wide FeedbackApp built by the first init call. Later init calls change
 * nothing, so the first listener stays. getInstance throws until init has run.
 */
package com.valdavio.splash

import android.content.Context

/*
Holds the SplashListener handed over by the app module through 'init'
*/

class FeedbackApp private constructor(private val listener: SplashListener) {
  fun getListener(): SplashListener = listener

  companion object {
    private var instance: FeedbackApp? = null

    fun getInstance(): FeedbackApp {
      return instance ?: throw IllegalStateException("Please initialize FeedbackApp")
    }

    fun init(context: Context, splashListener: SplashListener) {
      if (instance == null) {
        synchronized(this) {
          // Checking again inside the lock stops two callers that both saw null from each creating
          // an instance.
          if (instance == null) {
            instance = FeedbackApp(splashListener)
          }
        }
      }
    }
  }
}
