package events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import com.selrabex.jimbo2023.app.dto.LocationModel

/**
 * The app's in-process event bus; events reach the subscribers on the publisher's thread.
 */
object RxBus {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) = subject.onNext(event)

    fun <T : Any> observe(type: Class<T>): Observable<T> = subject.ofType(type)
}

/** The user picked server [serverIndex] of [country]. */
class CountryEvent(@JvmField val country: LocationModel, @JvmField val serverIndex: Int)

/** The VPN service stopped on its own. */
class StatusEvent

/** A server was chosen: the list closes. */
class ServerEvent
