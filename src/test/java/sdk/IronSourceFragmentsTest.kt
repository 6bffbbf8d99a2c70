/*
 * Exercises three ad-SDK parts under Robolectric. AdUnitEventReporter turns an ad unit, a source
 * and an event into a numeric event id and hands it to the matching events manager. DrawableLoader
 * reads images from a file path, or through a ConnectionFactory for https URLs, and returns a
 * Result. ActivityTouchListener routes touches either to an ad activity's controls or to a
 * ConnectionController. NATIVE graphics mode gives real pixel data, so PNG compression, decoding
 * and getPixel work.
 */
package sdk

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import app.touch.ActivityTouchListener
import com.inmobi.ads.rendering.InMobiAdActivity
import com.ironsource.mediationsdk.IronSource.AD_UNIT
import com.ironsource.mediationsdk.adunit.events.AdEvent
import com.ironsource.mediationsdk.adunit.events.AdUnitEventReporter
import com.ironsource.mediationsdk.adunit.events.AdUnitEventReporter.EventSource
import com.ironsource.mediationsdk.events.InterstitialEventsManager
import com.ironsource.mediationsdk.events.RewardedVideoEventsManager
import com.ironsource.sdk.utils.image.ConnectionFactory
import com.ironsource.sdk.utils.image.DrawableLoader
import connection.ConnectionController
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IronSourceFragmentsTest {

    @Test fun reporterLogsTheEventIdOfItsAdUnitAndSource() {
        // Both managers come from getInstance, so events pile up across rows and each row checks
        // only the last one.
        val interstitial = InterstitialEventsManager.getInstance()
        val rewarded = RewardedVideoEventsManager.getInstance()
        // Each row pairs (ad unit, source, manager expected to receive the event) with the LOAD_AD
        // event id, e.g. interstitial from mediation is 2001 and from a provider 2002; the banner
        // and native rows still go to the interstitial manager.
        val rows = listOf(
            Triple(AD_UNIT.INTERSTITIAL, EventSource.MEDIATION, interstitial) to 2001,
            Triple(AD_UNIT.INTERSTITIAL, EventSource.PROVIDER, interstitial) to 2002,
            Triple(AD_UNIT.REWARDED_VIDEO, EventSource.MEDIATION, rewarded) to 1000,
            Triple(AD_UNIT.BANNER, EventSource.PROVIDER, interstitial) to 3002,
            Triple(AD_UNIT.NATIVE_AD, EventSource.MEDIATION, interstitial) to 4001)
        for ((unit, expected) in rows) {
            val (adUnit, source, manager) = unit
            // The lambda supplies base data and the map given to report overrides its placement,
            // so the event carries provider p1 and placement main.
            val reporter = AdUnitEventReporter(adUnit, source) { mapOf("provider" to "p1", "placement" to "default") }
            reporter.report(AdEvent.LOAD_AD, mapOf("placement" to "main"), 1234L)
            val event = manager.events.last()
            assertEquals(expected, event.eventId)
            assertEquals(1234L, event.timeStamp)
            assertEquals(listOf("p1", "main"), event.additionalData.run { listOf(get("provider"), get("placement")) })
        }
        // Nothing for a code of -1, an event outside the ad unit's table, or the offerwall (no table).
        val before = interstitial.events.size + rewarded.events.size
        AdUnitEventReporter(AD_UNIT.INTERSTITIAL, EventSource.MEDIATION) { emptyMap() }.report(AdEvent.SESSION_CAPPED, null, 1)
        AdUnitEventReporter(AD_UNIT.INTERSTITIAL, EventSource.PROVIDER) { emptyMap() }.report(AdEvent.AD_REWARDED, null, 1)
        AdUnitEventReporter(AD_UNIT.OFFERWALL, EventSource.MEDIATION) { emptyMap() }.report(AdEvent.LOAD_AD, null, 1)
        // Equal combined counts before and after show that none of the three calls logged anything
        // in either manager.
        assertEquals(before, interstitial.events.size + rewarded.events.size)
    }

    @Test fun drawableLoaderLoadsImageFilesAndReportsWhatFails() {
        val dir = File(System.getProperty("java.io.tmpdir"), "drawables-${System.nanoTime()}").apply { mkdirs() }
        val png = File(dir, "ad.png")
        // A 3×2 bitmap filled red, so width, height and one pixel's colour can be checked after
        // decoding.
        val bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val fromFile = DrawableLoader().load(png.path).getOrThrow() as BitmapDrawable
        assertEquals(listOf(3, 2, Color.RED), fromFile.bitmap.run { listOf(width, height, getPixel(1, 1)) })
        // The factory streams the same PNG file, so the https path decodes without network access.
        val fromHttps = DrawableLoader(object : ConnectionFactory {
            override fun openStream(url: String) = png.inputStream()
        }).load("https://cdn.example/ad.png").getOrThrow() as BitmapDrawable
        assertEquals(3, fromHttps.bitmap.width)

        val notImage = File(dir, "ad.txt").apply { writeText("not an image") }
        // Failures come back inside the Result instead of being thrown, with separate messages for
        // an undecodable file and a missing path.
        assertEquals("failed to create a drawable", DrawableLoader().load(notImage.path).exceptionOrNull()?.message)
        assertEquals("file does not exists", DrawableLoader().load(File(dir, "missing.png").path).exceptionOrNull()?.message)
    }

    @Test fun touchListenerDrivesTheAdActivityControlsOrTheController() {
        val activity = Robolectric.buildActivity(InMobiAdActivity::class.java).setup().get()
        val view = View(activity)
        // Builds a listener for the target and kind, feeds it one event at the origin, and returns
        // whether the listener consumed it.
        fun touch(target: Any, kind: Int, action: Int) =
            ActivityTouchListener(target, kind).onTouch(view, MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        // ACTION_DOWN is consumed but triggers no action; only ACTION_UP does.
        assertTrue(touch(activity, 0, MotionEvent.ACTION_DOWN))
        assertTrue(activity.actions.isEmpty())
        // Kinds 0 to 3 on ACTION_UP map in order to reload, back, forward and close, and close
        // finishes the activity.
        assertTrue((0..3).all { touch(activity, it, MotionEvent.ACTION_UP) })
        assertEquals(listOf("reload", "back", "forward", "close"), activity.actions)
        assertTrue(activity.isFinishing)

        val active = ConnectionController(true).apply { pressed = true }
        val inactive = ConnectionController(false).apply { pressed = true }
        // For a controller, down returns false and leaves pressed and refreshCount as they were.
        assertFalse(touch(active, 4, MotionEvent.ACTION_DOWN))
        assertEquals(true to 0, active.pressed to active.refreshCount)
        // Up returns false for both controllers; the active one is released and refreshed once,
        // and the inactive one under kind 9 stays pressed but is still refreshed once.
        assertFalse(touch(active, 4, MotionEvent.ACTION_UP) || touch(inactive, 9, MotionEvent.ACTION_UP))
        assertEquals(listOf(false to 1, true to 1), listOf(active, inactive).map { it.pressed to it.refreshCount })
    }
}
