package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selrabex.jimbo2023.app.dto.OperatorModel
import com.selrabex.jimbo2023.app.ui.servers.ServerActivity

/** The server list's pager: one page per operator, in list order. */
class OperatorCollectionAdapter(activity: ServerActivity, private val operators: ArrayList<OperatorModel>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = operators.size

    override fun createFragment(position: Int): Fragment = OperatorFragment.newInstance(operators[position])
}
