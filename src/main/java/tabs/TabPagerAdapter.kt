package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selrabex.jimbo2023.app.dto.OperatorModel

/** Titles the server list's tabs with the operators' names. */
class TabPagerAdapter(private val list: List<OperatorModel>) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = list[position].name
    }
}
