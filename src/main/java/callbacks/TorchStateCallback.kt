/*
 * Listens for torch changes from CameraManager and, on the main thread, redraws MainActivity only
 * when the new state differs from torchOn, so the app's own toggles are skipped.
 */
package callbacks

import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper

import com.jalmeTec.flashlight.ui.MainActivity

/** Keeps the screen in step when the torch is switched elsewhere. */
class TorchStateCallback(private val activity: MainActivity) : CameraManager.TorchCallback() {
    // Posted, so that the app's own toggle has set torchOn first.
    override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
        Handler(Looper.getMainLooper()).post { if (enabled != activity.torchOn) activity.updateUi() }
    }
}
