package za

import androidx.annotation.DrawableRes

/** One drawer item: its icon and title. */
class MenuItemModel(@DrawableRes val iconRes: Int, val title: String)
