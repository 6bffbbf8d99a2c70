package device

/**
 * Keeps this device's id for the ads test-device list.
 */
object DeviceIdRegistry {
    var deviceId: String? = null
        private set

    fun register(id: String) {
        deviceId = id
    }
}
