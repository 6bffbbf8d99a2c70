package consumers

import com.selrabex.jimbo2023.app.ui.servers.ServerActivity
import events.ServerEvent
import io.reactivex.rxjava3.functions.Consumer

/** Closes the server list once a server was chosen. */
class ServerEventConsumer(private val activity: ServerActivity) : Consumer<ServerEvent> {

    override fun accept(event: ServerEvent) {
        activity.finish()
    }
}
