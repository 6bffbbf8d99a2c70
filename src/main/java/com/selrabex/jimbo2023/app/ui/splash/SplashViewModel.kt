/*
 * Holds the four use cases the splash needs, passed in through the constructor. The class body is
 * empty, so it only gives callers access to them and to the Application.
 */
package com.selrabex.jimbo2023.app.ui.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import usecase.GetSettingsConfigUseCaseImpl
import usecase.GetSmartOperatorsListUseCaseImpl
import usecase.SaveSettingsConfigUseCaseImpl
import usecase.SendAdvertiseInfoToServerUseCaseImpl

class SplashViewModel(
    application: Application,
    val sendAdvertiseInfoToServerUseCaseImpl: SendAdvertiseInfoToServerUseCaseImpl,
    val getSmartOperatorsListUseCaseImpl: GetSmartOperatorsListUseCaseImpl,
    val getSettingsConfigUseCaseImpl: GetSettingsConfigUseCaseImpl,
    val saveSettingsConfigUseCaseImpl: SaveSettingsConfigUseCaseImpl,
) : AndroidViewModel(application) {

}
