/*
 * Returns the wall-clock time in milliseconds since the Unix epoch; it shifts if the device clock
 * is changed.
 */
package time

object Clock {
    fun now(): Long = System.currentTimeMillis()
}
