/*
 * Sets up process-wide services once at app start: the Koin graph, the remote logger, the
 * credential, image and preference stores, the event bus, feedback, authentication callbacks and
 * the splash module. Koin starts first because the preference store, the navigation delegate, the
 * account repository and the dispatcher are all fetched from it later. The remote logger is
 * created before feedback so that it can be passed on as feedback's analytics.
 */
package com.valdavio.droid.base

import android.app.Application
import analytics.RemoteLoggerImpl
import app.crashlytics.CrashlyticsProvider
import app.feedback.FeedbackApp
import app.feedback.NavigationListener
import app.navigation.NavigationDispatcher
import app.preferences.PreferenceStore
import account.AccountRepository
import app.eventbus.EventBusHolder
import com.valdavio.authentication.AuthNav
import com.valdavio.droid.flows.main.more.MoreNavigationDelegate
import com.valdavio.droid.service.di_modules.getApplicationModule
import com.valdavio.droid.service.di_modules.getAuthenticationModule
import com.valdavio.droid.service.di_modules.getFoldersModule
import com.valdavio.droid.service.di_modules.getHomePageModule
import com.valdavio.droid.service.di_modules.getMoreModule
import com.valdavio.droid.service.di_modules.getSplashModule
import com.valdavio.managermodule.data.credentials.CredentialsStore
import com.valdavio.managermodule.svg.ImageSetterManager
import callbacks.AuthCallbackAdapter
import callbacks.SplashCallback
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.logger.Level
import org.koin.core.context.startKoin
import analytics.settings.AnalyticsSettings
import config.AppConfig

class LookerApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // startKoin may run only once per process, and Application.onCreate runs once per process.
        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@LookerApplication)
            modules(
                listOf(
                    getApplicationModule(),
                    getAuthenticationModule(),
                    getSplashModule(),
                    getMoreModule(),
                    getHomePageModule(),
                    getFoldersModule()
                )
            )
        }
        // Verbose and file logging are both on only when AppConfig.isDebug is true.
        val remoteLogger = RemoteLoggerImpl.initialize(
            context = this,
            verboseLogging = AppConfig.isDebug,
            fileLogging = AppConfig.isDebug,
            crashlyticsProviderContract = CrashlyticsProvider,
            performanceProviderContract = AnalyticsSettings.instance
        )
        RemoteLoggerImpl.getInstance().setVersion("sdk_version")

        CredentialsStore.setUp(this@LookerApplication)
        ImageSetterManager.initialize(this@LookerApplication)
        getKoin().get<PreferenceStore>().initialize(this@LookerApplication)
        EventBusHolder.instance.register(this@LookerApplication)

        // The feedback mode flag follows the same debug setting as the logger.
        FeedbackApp.initialize(
            context = this@LookerApplication,
            isZendesk = AppConfig.isDebug,
            analytics = remoteLogger,
            navListener = object : NavigationListener {
                override fun navigate(url: String, title: String) {
                    // The delegate is looked up on each navigate call rather than at start, so
                    // feedback links open through whatever Koin provides at that moment.
                    getKoin().get<MoreNavigationDelegate>().openWebView(url, title)
                }
            }
        )

        // AuthNav and the splash FeedbackApp get their collaborators from Koin, so they are wired only after
        // the graph exists.
        val accountRepository = getKoin().get<AccountRepository>()
        AuthNav.init(AuthCallbackAdapter(accountRepository))

        val dispatcher = getKoin().get<NavigationDispatcher>()
        // This FeedbackApp is the splash package's class and is separate from the app.feedback one
        // set up above.
        com.valdavio.splash.FeedbackApp.init(this, SplashCallback(dispatcher))
    }

}
