/*
 * Declares six Koin modules that register shared singletons and view models for app start-up,
 * authentication, folders, the home page tabs and the More screen, plus functions that expose each
 * module to Java. Each `get()` resolves a constructor argument by type from all modules loaded
 * into the same Koin context. Many definitions therefore rely on types registered in other
 * modules, such as the stores and managers in `applicationModule`, so the needed modules must be
 * started together before a view model is requested. A `single` is built once on first request and
 * then shared, while a `viewModel` is built for each ViewModel owner.
 */
package com.valdavio.droid.service.di_modules

import com.google.gson.Gson
import com.valdavio.authentication.AuthNav
import com.valdavio.authentication.AuthViewModel
import com.valdavio.common.webview.WebViewViewModel
import com.valdavio.droid.flows.main.bottom_tab.favorites.FavoriteItemsViewModel
import com.valdavio.droid.flows.main.bottom_tab.homepage.BoardViewModel
import com.valdavio.droid.flows.main.bottom_tab.recently_viewed.RecentlyViewedViewModel
import com.valdavio.droid.flows.main.folders.FolderNavigator
import com.valdavio.droid.flows.main.folders.FoldersViewModel
import com.valdavio.droid.flows.main.folders.NullSafeFolderNavigator
import com.valdavio.droid.flows.main.more.MoreNavigationDelegate
import com.valdavio.droid.flows.main.more.MoreNavigator
import com.valdavio.droid.flows.main.more.MoreViewModel
import com.valdavio.managermodule.authentication.Authenticator
import com.valdavio.managermodule.authentication.LookerAuthManager
import com.valdavio.managermodule.biometrics.BiometricsManager
import com.valdavio.managermodule.biometrics.LookerBiometricsManager
import com.valdavio.managermodule.bottom_tab.ContentFavoriteManager
import com.valdavio.managermodule.bottom_tab.ContentRepository
import com.valdavio.managermodule.bottom_tab.LookerBottomTabManager
import com.valdavio.managermodule.bottom_tab.LookerFavoritesManager
import com.valdavio.managermodule.folders.FolderDataSource
import com.valdavio.managermodule.folders.LookerFolderManager
import com.valdavio.managermodule.forceUpdate.ForceUpdateChecker
import com.valdavio.managermodule.forceUpdate.ForceUpdateManager
import com.valdavio.managermodule.lookersdk.LookerSDKManager
import com.valdavio.managermodule.lookersdk.SessionManager
import com.valdavio.managermodule.more.LookerMoreManager
import com.valdavio.managermodule.more.MoreManagerContract
import com.valdavio.managermodule.userData.LookerUserManager
import com.valdavio.managermodule.userData.UserManager
import com.valdavio.splash.AppInitViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.koin.dsl.bind
import navigation.BottomTabFlowCoordinatorContract
import account.AccountRepository
import account.AuthStateStore
import app.navigation.NavigationDispatcher
import app.navigation.NavigatorHolder
import app.preferences.PreferenceStore
import app.preferences.SharedPreferencesStore
import token.PreferenceTokenStore
import token.TokenStore
import homepage.HomePageRepository
import homepage.HomePageStore
import looker.ui.ItemOptionsTracker
import analytics.RemoteLogger
import analytics.RemoteLoggerImpl
import itemtracker.LookerItemTrackerContract
import app.events.BoardListener
import app.deeplink.DeepLinkHandler
import app.deeplink.DeepLinkStore
import language.LanguagePreferences
import language.LanguageStore
import config.AppConfig

/**
 * Several bindings register Kotlin objects or a `getInstance()` result instead of new instances,
 * so Koin hands out the same object that other code can also reach directly.
 */
val applicationModule = module {
    single { Gson() }
    single<RemoteLogger> { RemoteLoggerImpl.getInstance() }
    single<PreferenceStore> { SharedPreferencesStore }
    single<TokenStore> { PreferenceTokenStore(get()) }
    single<SessionManager> { LookerSDKManager }
    single<UserManager> { LookerUserManager(get(), get()) }
    single<ForceUpdateChecker> { ForceUpdateManager(get()) }
    // The four arguments are resolved when the authenticator is first requested, so a missing
    // binding for any of them fails at that moment, not when the module loads.
    single<Authenticator> { LookerAuthManager(get(), get(), get(), get()) }
    single<LanguageStore> { LanguagePreferences }
    single<BiometricsManager> { LookerBiometricsManager(get()) }
}

val splashModule = module {
    // `NavigatorHolder` is registered as a single so the dispatcher and any later consumer share
    // one holder.
    single<NavigatorHolder> { NavigatorHolder() }
    single<NavigationDispatcher> { NavigationDispatcher(get()) }
    single<DeepLinkStore> { DeepLinkHandler(get()) }
    viewModel {
        // `run` evaluates to its last expression, so the fifth argument is the literal Boolean.
        // The `AppConfig.getInstance()` call inside it runs again every time a new
        // `AppInitViewModel` is created.
        AppInitViewModel(
            get(),
            get(),
            get(),
            get(),
            // the config instance is fetched, but the flag is always passed as false
            run {
                AppConfig.getInstance()
                false
            },
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}

val authenticationModule = module {
    single<AuthStateStore> { AuthStateStore() }
    single<AccountRepository> { AccountRepository(get(), get()) }
    // `authNavListener` is read each time a view model is built, not when the module is defined,
    // so each `AuthViewModel` gets whatever listener is set at that moment.
    viewModel { AuthViewModel(get(), get(), get(), AuthNav.getInstance().authNavListener) }
}

val foldersModule = module {
    single<FolderNavigator> { FolderNavigator() }
    single<NullSafeFolderNavigator> { NullSafeFolderNavigator(get()) }
    single<FolderDataSource> { LookerFolderManager(get(), get(), get()) }
    viewModel {
        FoldersViewModel(
            get(), get(), get(), get(), get(), get(), get(),
        )
    }
}

val homePageModule = module {
    single<HomePageStore> { HomePageStore() }
    // `bind` registers one `HomePageRepository` instance under two types. Requesting
    // `BoardListener` or `BottomTabFlowCoordinatorContract` returns the same object and the same
    // state.
    single<BoardListener> { HomePageRepository(get()) } bind BottomTabFlowCoordinatorContract::class
    single<LookerItemTrackerContract> { ItemOptionsTracker }
    single<ContentRepository> { LookerBottomTabManager(get(), get()) }
    single<ContentFavoriteManager> { LookerFavoritesManager(get(), get(), get()) }
    viewModel {
        RecentlyViewedViewModel(
            get(), get(), get(), get(), get(), get(), get(),
        )
    }
    viewModel { FavoriteItemsViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel {
        BoardViewModel(
            get(), get(), get(), get(), get(), get(), get(),
        )
    }
    // `WebViewViewModel` is defined here, so it can only be resolved when `homePageModule` is
    // loaded.
    viewModel { WebViewViewModel(get(), get(), get(), get(), get(), get()) }
}

val moreModule = module {
    single<MoreNavigator> { MoreNavigator() }
    single<MoreNavigationDelegate> { MoreNavigationDelegate(get()) }
    single<MoreManagerContract> { LookerMoreManager(get(), get(), get()) }
    // The five arguments include the `MoreNavigationDelegate` and `MoreManagerContract` singletons
    // above when their types match the constructor parameters.
    viewModel { MoreViewModel(get(), get(), get(), get(), get()) }
}

@JvmName("applicationModuleOf") fun getApplicationModule() = applicationModule
@JvmName("splashModuleOf") fun getSplashModule() = splashModule
@JvmName("authenticationModuleOf") fun getAuthenticationModule() = authenticationModule
@JvmName("foldersModuleOf") fun getFoldersModule() = foldersModule
@JvmName("homePageModuleOf") fun getHomePageModule() = homePageModule
@JvmName("moreModuleOf") fun getMoreModule() = moreModule
