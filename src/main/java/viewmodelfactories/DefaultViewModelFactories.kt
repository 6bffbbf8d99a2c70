/*
 * Builds a factory for each activity. The factory creates MainViewModel, SplashViewModel and
 * ServerViewModel with repositories over a DataSource backed by BackendApi.create(). Any other
 * ViewModel class is passed to the given delegate factory.
 */
package viewmodelfactories

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selrabex.jimbo2023.app.ui.home.MainViewModel
import com.selrabex.jimbo2023.app.ui.servers.ServerViewModel
import com.selrabex.jimbo2023.app.ui.splash.SplashViewModel
import network.BackendApi
import repository.DataSource
import repository.MainRepository
import repository.ServerRepository
import repository.SplashRepository
import usecase.GetSettingsConfigUseCaseImpl
import usecase.GetSmartOperatorsListUseCaseImpl
import usecase.SaveSettingsConfigUseCaseImpl
import usecase.SendAdvertiseInfoToServerUseCaseImpl

/**
 * The app's ViewModel factory: builds the ViewModels with their repositories over the backend.
 */
object DefaultViewModelFactories {

    /**
     * The activity supplies the Application that MainViewModel and SplashViewModel receive.
     */
    @JvmStatic
    fun getActivityFactory(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The local lazy builds a new DataSource and backend client on each create call,
                // but only for the three known classes; the delegate branch never reads it.
                val dataSource by lazy { DataSource(BackendApi.create()) }
                return when (modelClass) {
                    // One MainRepository instance is passed for all three repository parameters.
                    MainViewModel::class.java -> MainRepository(dataSource).let {
                        MainViewModel(activity.application, it, it, it)
                    }
                    // The four use cases share one SplashRepository instance.
                    SplashViewModel::class.java -> SplashRepository(dataSource).let {
                        SplashViewModel(
                            activity.application,
                            SendAdvertiseInfoToServerUseCaseImpl(it),
                            GetSmartOperatorsListUseCaseImpl(it),
                            GetSettingsConfigUseCaseImpl(it),
                            SaveSettingsConfigUseCaseImpl(it)
                        )
                    }
                    // The else branch returns the delegate's result directly, skipping the cast
                    // below.
                    ServerViewModel::class.java -> ServerViewModel(ServerRepository(dataSource))
                    else -> return delegate.create(modelClass)
                } as T
            }
        }
}
