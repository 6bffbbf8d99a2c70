package com.selrabex.jimbo2023.app.ui.servers

import androidx.lifecycle.ViewModel
import repository.ServerRepository

class ServerViewModel(val repository: ServerRepository) : ViewModel()
