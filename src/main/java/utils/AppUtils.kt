package utils

import java.util.TimeZone

object AppUtils {

    @JvmStatic
    fun getTimeZoneId(): String = TimeZone.getDefault().id
}
