/*
 * Binds a fixed list of menu items to drawer rows. Each row is inflated from item_menu and gets
 * the icon resource and title of the item at its position.
 */
package homescreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alexvpn.soran.R
import za.MenuItemModel

/**
 * The drawer rows: an icon and a title each.
 */
class MenuAdapter(private val items: ArrayList<MenuItemModel>) : RecyclerView.Adapter<MenuAdapter.Holder>() {

    /**
     * Looks up its two views once per row, so each bind only sets their content.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_menu_icon)
        val title: TextView = view.findViewById(R.id.tv_menu_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.icon.setImageResource(items[position].iconRes)
        holder.title.text = items[position].title
    }

    override fun getItemCount() = items.size
}
