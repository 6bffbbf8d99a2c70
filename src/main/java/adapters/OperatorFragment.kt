/*
 * Shows one operator's server list. newInstance stores the operator as Gson JSON in the fragment
 * arguments, and onViewCreated parses it back and fills rv_servers with a ServerRowAdapter. The
 * adapter flattens the operator's countries into one row per server. A row tap publishes a
 * CountryEvent with the country and server index, then a ServerEvent, on RxBus.
 */
package adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.alexvpn.soran.R
import com.google.gson.Gson
import com.selrabex.jimbo2023.app.dto.LocationModel
import com.selrabex.jimbo2023.app.dto.OperatorModel
import events.CountryEvent
import events.RxBus
import events.ServerEvent

/** One operator's page: a row per (country, server); a tap picks that server. The operator comes as JSON in the arguments. */
class OperatorFragment : Fragment(R.layout.fragment_operator) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was built without newInstance; parsing the JSON
        // gives this page its own new OperatorModel instance.
        val operator = Gson().fromJson(requireArguments().getString(ARG_OPERATOR), OperatorModel::class.java)
        view.findViewById<RecyclerView>(R.id.rv_servers).adapter = ServerRowAdapter(operator.countries)
    }

    companion object {
        private const val ARG_OPERATOR = "operator"

        fun newInstance(operator: OperatorModel) = OperatorFragment().apply {
            arguments = Bundle().apply { putString(ARG_OPERATOR, Gson().toJson(operator)) }
        }
    }
}

private class ServerRowAdapter(countries: List<LocationModel>) : RecyclerView.Adapter<ServerRowAdapter.Row>() {
    /**
     * Example: country A with 2 servers and country B with 1 give rows (A,0), (A,1), (B,0); a
     * country with no servers adds no row.
     */
    private val rows = countries.flatMap { country -> country.servers.indices.map { country to it } }

    class Row(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_server, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val (country, index) = rows[position]
        val view = holder.itemView
        view.findViewById<ImageView>(R.id.iv_server_flag).load(country.flagUrl)
        view.findViewById<TextView>(R.id.tv_server_country).text = country.name
        view.findViewById<TextView>(R.id.tv_server_name).text = country.servers[index].name
        view.setOnClickListener {
            // The pick is published first and ServerEvent second, always in that order.
            RxBus.publish(CountryEvent(country, index))
            RxBus.publish(ServerEvent())
        }
    }
}
