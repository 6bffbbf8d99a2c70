package com.selrabex.jimbo2023.app.ui.home

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.Serializable
import repository.MainRepository

/**
 * The main screen's state: whether the VPN service runs, and its last delay answer.
 */
class MainViewModel(
    application: Application,
    val settingsRepository: MainRepository,
    val smartRepository: MainRepository,
    val tokenRepository: MainRepository
) : AndroidViewModel(application) {

    val isRunning = MutableLiveData<Boolean>()
    private val status = MutableLiveData<String>()
    val statusLiveData: LiveData<String> = status

    // Messages of the VPN service (action com.alexvpn.soran.action.activity)
    val serviceMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.getIntExtra("key", 0)) {
                11, 31 -> isRunning.value = true
                12, 32, 41 -> isRunning.value = false
                61 -> status.value = intent.getStringExtra("content")
            }
        }
    }

    // Asks the service whether it runs; it answers 11 or 12
    fun refresh() {
        val intent = Intent("com.alexvpn.soran.action.service")
        intent.setPackage("com.alexvpn.soran")
        intent.putExtra("key", 1)
        intent.putExtra("content", "" as Serializable)
        getApplication<Application>().sendBroadcast(intent)
    }

    override fun onCleared() {
        try {
            getApplication<Application>().unregisterReceiver(serviceMessageReceiver)
        } catch (e: IllegalArgumentException) {
            // never registered
        }
        super.onCleared()
    }
}
