package example

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.VpnService
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.startup.InitializationProvider
import java.io.File
import java.time.Duration
import java.util.Locale
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import server.BackendServer
import settings.AppSettings.AdConfigKeys

/**
 * The host the app runs on under Robolectric: a device on Wi-Fi with an id, the backend stand-in on 127.0.0.1,
 * starting the activities and services the app asks for and drawing the top screen each frame. A user's taps are
 * [tap] and [touch]; [run] lets time pass. With [print] it prints each screen that changed and saves a PNG of it.
 */
class Device(dataFile: File = File("stubs/server/data.json"), private val print: Boolean = false) {
    val app = RuntimeEnvironment.getApplication()!!
    val server: BackendServer = BackendServer.start(dataFile, 0)
    val activities = mutableListOf<ActivityController<out Activity>>()
    val services = mutableMapOf<String, ServiceController<*>>()
    val opened = mutableListOf<Intent>()
    private var shown = ""
    private var toast: Toast? = null
    private val notified = mutableSetOf<Notification>()
    private var screens = 0

    init {
        RuntimeEnvironment.setQualifiers("w360dp-h760dp")  // a phone's screen
        AdConfigKeys.API_BASE_URL.setString(server.baseUrl())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a0e1c9d2b7f4e31")
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // on Wi-Fi
        val network = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, wifi)
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    fun top(): Activity? = activities.lastOrNull()?.get()

    fun <T : View> find(id: Int): T? = dialog()?.findViewById(id) ?: top()?.findViewById(id)

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun launch(intent: Intent) {
        activities.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        onTop(intent.component)
        activities.add(Robolectric.buildActivity(cls, intent).setup())
        activities.dropLast(1).lastOrNull()?.takeIf { !it.get().isFinishing }?.stop()
    }

    fun tap(id: Int): Boolean {
        val view = find<View>(id)?.takeIf { it.isShown } ?: return false
        say("user taps ${app.resources.getResourceEntryName(id)}")
        view.performClick()
        run(1)
        return true
    }

    fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            val event = MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            view.rootView.dispatchTouchEvent(event)
        }
        run(1)
    }

    // Lets up to [seconds] of device time pass (network answers arrive meanwhile), until [done]
    fun run(seconds: Int, done: () -> Boolean = { false }): Boolean {
        repeat(seconds * 10) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            host()
            show()
            if (done()) return true
        }
        return false
    }

    // Closes what is left open (a live activity stays subscribed to the app's event bus) and stops the backend
    fun close() {
        activities.reversed().forEach { it.close() }
        services.values.forEach { it.destroy() }
        activities.clear()
        services.clear()
        server.stop()
    }

    // The Wi-Fi goes away
    fun dropNetwork() {
        say("the device loses its network")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        run(1)
    }

    fun say(text: String) {
        if (print) println(text)
    }

    // Starts what the app asked for, grants the VPN permission, closes finished activities
    private fun host() {
        val shadowApp = shadowOf(app)
        val request = top()?.let { shadowOf(it).nextStartedActivityForResult }
        val consent = VpnService.prepare(app)
        if (request != null && consent != null && request.intent.filterEquals(consent)) {
            say("user allows the VPN connection")
            ShadowVpnService.setPrepareResult(null)
            // the result goes back to the activity that asked (its result registry knows the request)
            activities.filter { !it.get().isFinishing }.forEach {
                shadowOf(it.get()).receiveResult(request.intent, Activity.RESULT_OK, null)
            }
        }
        // what was asked until now, stops first (a restart is stop + start); what these ask waits for the next frame
        val stops = generateSequence { shadowApp.nextStoppedService }.toList()
        val starts = generateSequence { shadowApp.nextStartedService }.toList()
        // the system ends the services asked to stop, or that stopped themselves
        val ended = stops.map { it.component!!.className } +
            services.filter { shadowOf(it.value.get() as android.app.Service).isStoppedBySelf }.keys
        ended.forEach { name -> services.remove(name)?.destroy()?.also { say("${name.substringAfterLast('.')} stops") } }
        for (intent in starts) {
            val name = intent.component!!.className
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(name) as Class<android.app.Service>
            services[name]?.withIntent(intent)?.startCommand(0, 1)
                ?: run {
                    say("${name.substringAfterLast('.')} starts")
                    services[name] = Robolectric.buildService(cls, intent).create().startCommand(0, 1)
                }
        }
        while (true) {
            val intent = shadowApp.nextStartedActivity ?: break
            val name = intent.component?.className
            if (name != null && name.startsWith("com.selrabex")) launch(intent)
            else if (intent.action != null) {
                opened.add(intent)
                val shared = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)
                say("the app opens ${intent.action} ${intent.dataString ?: shared ?: ""}")
            }
        }
        for (controller in activities.toList().reversed()) {
            if (controller.get().isFinishing) {
                val wasTop = controller === activities.last()
                controller.pause().stop().destroy()
                activities.remove(controller)
                if (wasTop) activities.lastOrNull()?.restart()?.start()?.resume()
            }
        }
        onTop(top()?.componentName)
    }

    // What ActivityManager.getRunningTasks reports: the app's task with its top activity
    private fun onTop(component: ComponentName?) {
        val task = ActivityManager.RunningTaskInfo().apply { topActivity = component }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(task))
    }

    // Draws the top screen (or dialog) as the device does each frame; prints it when what it shows changed
    private fun show() {
        val activity = top() ?: return
        val dialog = dialog()
        val root = dialog?.window?.decorView ?: activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE) }.also { root.draw(it) }
        if (!print) return
        ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let {
            toast = it
            println("toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        for (n in shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications) {
            if (notified.add(n)) println("notification: ${n.extras.getCharSequence(Notification.EXTRA_TITLE)}")
        }
        val texts = mutableListOf<String>()
        collect(root, texts)
        val name = activity.javaClass.simpleName + if (dialog != null) "-dialog" else ""
        val text = "[$name] " + texts.joinToString(" | ")
        if (text == shown) return
        shown = text
        println(text)
        File("target/screens").mkdirs()
        File("target/screens/%02d-%s.png".format(Locale.ROOT, ++screens, name)).outputStream()
            .use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
