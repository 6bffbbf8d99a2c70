/*
 * Shows the server list as tabbed pages, one per operator. onCreate inflates the binding, fixes
 * the orientation, subscribes to ServerEvent on RxBus, and then checks the active network. If it
 * has cellular, Wi-Fi or VPN transport, onCreate launches a coroutine that loads the operators;
 * otherwise it shows a toast. The loading closure and the event consumer reach back into
 * viewModel, binding, operatorCollectionAdapter and setupTabLayout, so those members are not
 * private. binding exists only between onCreate and onDestroy, so any callback that runs after
 * destruction finds it null.
 */
package com.selrabex.jimbo2023.app.ui.servers

import actions.OnBackClickListener
import adapters.OperatorCollectionAdapter
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.alexvpn.soran.R
import com.google.android.material.tabs.TabLayoutMediator
import com.selrabex.jimbo2023.app.App
import com.selrabex.jimbo2023.app.dto.OperatorModel
import consumers.ServerEventConsumer
import app.binding.DialogBinding
import app.binding.ServerBinding
import events.RxBus
import events.ServerEvent
import kotlinx.coroutines.launch
import listeners.OnDialogButtonClickListener
import logging.ErrorLogger
import io.reactivex.rxjava3.disposables.Disposable
import settings.AppSettings
import tabs.TabPagerAdapter
import java.util.Locale

class ServerActivity : BaseActivity() {
    /**
     * Tag for every ErrorLogger call in this activity and in the loading closure.
     */
    internal val TAG = ServerActivity::class.java.simpleName
    internal val viewModel: ServerViewModel by viewModels()
    /**
     * Nullable so onDestroy can drop the view tree; each access uses !!, so it is only valid
     * between onCreate and onDestroy.
     */
    internal var binding: ServerBinding?= null
    /**
     * Assigned by the loading closure once operators arrive; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var operatorCollectionAdapter: OperatorCollectionAdapter
    /**
     * Holds the ServerEvent subscription made in onCreate, which onDestroy disposes.
     */
    private lateinit var closeServerActivityDisposable: Disposable

    companion object{
        @JvmStatic
        fun showDialog(activity: ServerActivity){
            val dialog =  Dialog(activity)
            dialog.window?.setDimAmount(0.4f)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val bindingDialog: DialogBinding = DialogBinding.inflateUpdate(
                dialog.layoutInflater)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            bindingDialog.cancelButton.visibility = View.GONE
            bindingDialog.confirmButton.visibility = View.GONE
            bindingDialog.detailView.setOnClickListener(OnDialogButtonClickListener(dialog, activity))
            // Content is 90% of the screen width, for example 972 px on a 1080 px screen.
            val width = (activity.resources.displayMetrics.widthPixels * 0.90).toInt()
            dialog.setContentView(bindingDialog.rootLayout)
            val layoutParams = bindingDialog.contentLayout.layoutParams
            layoutParams.width = width
            bindingDialog.contentLayout.layoutParams = layoutParams
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Wraps the base context in a configuration using App.language, so this activity's resources
     * resolve in that language; it also replaces the process-wide default Locale. If the
     * configuration is null, the unchanged context is used.
     */
    override fun attachBaseContext(base: Context?) {
        var context: Context? = base
        val language = App.language

        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = context?.resources?.configuration
        config?.setLocale(locale)
        if (config != null) {
            context = context?.createConfigurationContext(config) ?: context
        }
        super.attachBaseContext(context)
    }

    override fun onBackPressed() {
        // Back steps through the pages first, so page 2 goes to page 1, and only page 0 closes the
        // activity.
        val currentItem = binding!!.pager.currentItem
        if (currentItem == 0) {
            super.onBackPressed()
        } else {
            binding!!.pager.currentItem = currentItem - 1
        }
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        
        binding = ServerBinding.inflate(layoutInflater)

        // Clears this ad setting every time the screen is created.
        AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)
       
        setContentView(binding!!.root)

        try {
            // Leaves orientation unspecified on API 26 exactly and locks portrait on every other
            // version; a failure is logged, not rethrown.
            requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }catch (e: Exception){
            ErrorLogger.log(TAG, "OnCreate", e,"")
        }
        binding!!.actionBar.logoImage.visibility = View.GONE
        binding!!.actionBar.btnBack.visibility = View.VISIBLE
        binding!!.actionBar.btnBack.setOnClickListener(OnBackClickListener(this))
        // ServerEventConsumer receives this activity and stays subscribed until onDestroy.
        val serverEventDisposable = RxBus.observe(ServerEvent::class.java).subscribe(ServerEventConsumer(this))
        closeServerActivityDisposable = serverEventDisposable

        try {
            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

            var hasInternet = false
            val network = connectivityManager.activeNetwork
            if (network != null) {
                try {
                    // If capabilities are null, the !! throws, the empty catch swallows it, and
                    // hasInternet stays false; other transports such as Ethernet also count as
                    // offline.
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)!!
                    hasInternet =
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                } catch (e: Exception) {
                }
            }
            if(hasInternet) {
                // Runs in lifecycleScope, so the load is cancelled when the activity is destroyed.
                lifecycleScope.launch(block = ServerActivityFetchDataClosure(this))
            }else {
                Toast.makeText(
                    this,
                    getString(R.string.toast_check_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
            }
         } catch (e: Exception) {
                ErrorLogger.log(TAG, "fetchData", e, "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isDisposed check avoids disposing the same subscription twice.
        if (!closeServerActivityDisposable.isDisposed) {
            closeServerActivityDisposable.dispose()
        }
        // Releases view references so nothing keeps the destroyed layout alive.
        binding = null
    }

     /**
      * Links tab headers to pager pages; pager.adapter must be set first, since
      * TabLayoutMediator.attach throws without one, and that error is only logged.
      */
     fun setupTabLayout(tabList: List<OperatorModel>) {
        try {
            TabLayoutMediator(
                binding!!.tabLayout,
                binding!!.pager,
                TabPagerAdapter(tabList)
            ).attach()
       } catch (e: Exception) {
            ErrorLogger.log(TAG, "setupTabLayout", e,"")
       }
    }

}
