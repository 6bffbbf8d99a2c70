/*
 * Suspend block that loads server data from the view model's data source and shows it in the
 * activity. Each response collected from the prepared flow is decrypted and parsed into
 * OperatorModel entries. Operators without countries are dropped, and the rest become the pager's
 * adapter and tab headers on the main thread.
 */
package com.selrabex.jimbo2023.app.ui.servers

import adapters.OperatorCollectionAdapter
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selrabex.jimbo2023.app.dto.OperatorModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import security.ServerUtils

class ServerActivityFetchDataClosure1x1(private val activity: ServerActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val servers = activity.viewModel.repository.dataSource.getServers()
        ServerUtils.collectFlow(ServerUtils.prepareFlow(servers)) { response: String ->
            activity.binding!!.pager.visibility = View.VISIBLE
            activity.binding!!.tabLayout.visibility = View.VISIBLE
            activity.binding!!.progressBar.visibility = View.GONE

            // An anonymous TypeToken subclass keeps the generic List<OperatorModel> type for Gson.
            val listType = object : TypeToken<List<OperatorModel>>() {}.type

            val decryptedString = ServerUtils.decrypt(response, activity)
            // Decryption and parse errors occur outside the try below, so they propagate instead
            // of being logged.
            val operatorModelArrayList: List<OperatorModel> = Gson().fromJson(decryptedString, listType)

            withContext(Dispatchers.Main) {
                try {
                    // Filter operators with countries field not empty
                    val operatorModelArrayListFiltered = ArrayList<OperatorModel>()
                    // For example, three operators, one with empty countries, produce two pages
                    // and two tabs.
                    for (operatorModel in operatorModelArrayList) {
                        if (operatorModel.countries.isNotEmpty()) {
                            operatorModelArrayListFiltered.add(operatorModel)
                        }
                    }

                    // Set up ViewPager with filtered collection adapter
                    activity.operatorCollectionAdapter = OperatorCollectionAdapter(
                        activity,
                        operatorModelArrayListFiltered
                    )
                    // Every collected response builds a fresh adapter that replaces the previous
                    // one.
                    activity.binding!!.pager.adapter = activity.operatorCollectionAdapter
                    // Runs after the adapter is set, which TabLayoutMediator requires.
                    activity.setupTabLayout(operatorModelArrayListFiltered)
                } catch (e: Exception) {
                    // Adapter and tab errors are logged under setupViewPager and are not rethrown.
                    ErrorLogger.log(activity.TAG, "setupViewPager", e, "")
                }
            }
        }
    }
}
