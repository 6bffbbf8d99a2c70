/*
 * Four use-case classes. Each one only holds the SplashRepository it is built with and declares no
 * methods of its own.
 */
package usecase

import repository.SplashRepository

class SendAdvertiseInfoToServerUseCaseImpl(val repository: SplashRepository)

class GetSmartOperatorsListUseCaseImpl(val repository: SplashRepository)

class GetSettingsConfigUseCaseImpl(val repository: SplashRepository)

class SaveSettingsConfigUseCaseImpl(val repository: SplashRepository)
