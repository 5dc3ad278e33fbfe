/*
 * Runs MainActivity under Robolectric with shadow camera and package services, and checks the
 * torch mode, screen colour and tap hint after taps, outside torch changes and a pause. Tests that
 * depend on posted work call idle before asserting. The last test drives the g0 blocks through a
 * recording e_2.
 */
package com.jalmeTec.flashlight.ui

import android.app.NotificationManager
import android.content.pm.PackageManager.FEATURE_CAMERA_FLASH
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraCharacteristics.FLASH_INFO_AVAILABLE
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.InputEvent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.jalmeTec.flashlight.R
import com.jalmeTec.flashlight.services.TorchService
import g0.*
import kotlin.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cameras = app.getSystemService(CameraManager::class.java)!!

    /**
     * The flash flag sets both the system feature and FLASH_INFO_AVAILABLE, so the two always
     * agree. The controller is returned so that a test can pause the activity.
     */
    private fun start(flash: Boolean = true) = run {
        shadowOf(app.packageManager).setSystemFeature(FEATURE_CAMERA_FLASH, flash)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(FLASH_INFO_AVAILABLE, flash)
        // Added after the start, so the app opens with no camera.
        Robolectric.buildActivity(MainActivity::class.java).setup().also { shadowOf(cameras).addCamera("0", characteristics) }
    }

    private fun tap(activity: MainActivity) = activity.binding.flashlightImage.performClick()

    /**
     * Runs work posted to the main looper, such as the update that TorchStateCallback posts, so it
     * has run before the asserts.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    /**
     * On means yellow with the hint gone, and off means black with it visible; any background that
     * is not a ColorDrawable fails the cast.
     */
    private fun assertScreen(activity: MainActivity, on: Boolean) {
        val color = app.getColor(if (on) R.color.yellow else R.color.black)
        assertEquals(color, (activity.binding.mainLayout.background as ColorDrawable).color)
        assertEquals(if (on) View.GONE else View.VISIBLE, activity.binding.tapText.visibility)
    }

    @Test
    fun startOpensBlackScreenAndStartsServiceAndBanners() {
        val activity = start().get()
        assertScreen(activity, false)
        assertEquals(1001, shadowOf(activity).lastRequestedPermission.requestCode)
        assertNotNull(activity.binding.adViewBanner.adListener)
        assertNotNull(activity.binding.adViewSmall.adListener)
        // Starts the intent the activity sent. create runs onCreate, which makes the channel, and
        // startCommand then posts the notification.
        Robolectric.buildService(TorchService::class.java, shadowOf(activity).nextStartedService).create().startCommand(0, 1)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(activity.componentName, shadowOf(notification.contentIntent).savedIntent.component)
    }

    @Test
    fun tapTogglesTorchAndScreen() {
        val activity = start().get()
        tap(activity)
        assertTrue(shadowOf(cameras).getTorchMode("0"))
        assertScreen(activity, true)
        tap(activity)
        assertFalse(shadowOf(cameras).getTorchMode("0"))
        assertScreen(activity, false)
    }

    @Test
    fun withoutFlashTapChangesNothingAndOkFinishes() {
        val activity = start(flash = false).get()
        tap(activity)
        assertScreen(activity, false)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // AlertDialog delivers the button's listener through a handler message, so idling lets it
        // finish the activity before isFinishing is read.
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun torchSwitchedElsewhereUpdatesScreenOnlyWhileResumed() {
        val controller = start()
        tap(controller.get())
        // The torch is on after the tap, so off from elsewhere differs from torchOn and the
        // callback redraws the screen.
        cameras.setTorchMode("0", false)
        idle()
        assertScreen(controller.get(), false)
        controller.pause()
        // After the pause, the switch to on must not reach the screen, so it stays black.
        cameras.setTorchMode("0", true)
        idle()
        assertScreen(controller.get(), false)
    }

    @Test
    fun g0BlocksForwardToTheHeldCalls() {
        val calls = mutableListOf<Any>()
        val holder = d_2(object : e_2 {
            override suspend fun b() = "b"
            override suspend fun c(uri: Uri, inputEvent: InputEvent) { calls.addAll(listOf(uri, inputEvent)) }
            override suspend fun d(uri: Uri) { calls.add(uri) }
        })
        val event = MotionEvent.obtain(0, 0, 0, 0f, 0f, 0)
        // None of the fake calls suspend, so the block runs to its end inside startCoroutine, and
        // getOrThrow rethrows a failed assertion.
        suspend {
            assertEquals("b", a_2(holder)())
            b_2(holder, Uri.EMPTY, event)()
            c_2(holder, Uri.EMPTY)()
        }.startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })
        assertEquals(listOf(Uri.EMPTY, event, Uri.EMPTY), calls)
    }
}
