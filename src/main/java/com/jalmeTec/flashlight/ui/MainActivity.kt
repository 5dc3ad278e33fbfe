/*
 * Shows a full-screen tap target that switches the device torch and recolors the screen to match,
 * alongside two ad views. onCreate inflates the binding and asks for notification permission on
 * Android 13 and later. It also starts TorchService, shows a closing dialog when the device has no
 * flash, and wires the tap listener and ads. Each tap runs updateUi, which calls toggleTorch first
 * and then reads torchOn to choose the colors. A torch callback is registered in onResume and
 * unregistered in onPause.
 */
package com.jalmeTec.flashlight.ui

import callbacks.TorchStateCallback

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalmeTec.flashlight.R
import com.jalmeTec.flashlight.databinding.ActivityMainBinding
import com.jalmeTec.flashlight.services.TorchService

class MainActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: ActivityMainBinding

    lateinit var cameraManager: CameraManager
    /**
     * Built with this activity; it receives torch events only while registered, between onResume
     * and onPause.
     */
    val torchCallback = TorchStateCallback(this)

    /**
     * Torch state as last set by toggleTorch; it starts false, so the first tap asks for the torch
     * to turn on.
     */
    var torchOn = false

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 1001 is the request code for this prompt; onCreate carries on without waiting for
            // the user's answer.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                1001
            )
        }

        startService(Intent(application, TorchService::class.java))

        // When no flash exists, the dialog appears but onCreate still runs to the end; the
        // activity closes only once OK is pressed.
        if (applicationContext.packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH).not()
        ) {
            val alertDialog = MaterialAlertDialogBuilder(this).create()
            alertDialog.setTitle("Oops!")
            alertDialog.setMessage("Flash not available in this device...")
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                "OK",
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
            )
            alertDialog.show()
        }

        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager

        try {
            cameraManager.cameraIdList.firstOrNull()
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

        binding.flashlightImage.setOnClickListener { updateUi() }

        MobileAds.initialize(this) {}
        var adRequest = AdRequest.Builder().build()
        binding.adViewBanner.loadAd(adRequest)
        var adListener: AdListener = object : AdListener() {
            override fun onAdClicked() {

            }
        }
        binding.adViewBanner.adListener = adListener

        MobileAds.initialize(this) {}
        adRequest = AdRequest.Builder().build()
        binding.adViewSmall.loadAd(adRequest)
        adListener = object : AdListener() {
            override fun onAdClicked() {

            }
        }
        binding.adViewSmall.adListener = adListener
    }

    override fun onPause() {
        super.onPause()
        cameraManager.unregisterTorchCallback(torchCallback)
    }

    override fun onResume() {
        super.onResume()
        // With a null handler, callbacks arrive on the calling thread's looper, which here is the
        // main thread.
        cameraManager.registerTorchCallback(torchCallback, null)
    }

    fun updateUi() {
        try {
            // Runs before the branch so the colors reflect the state after this tap; if
            // toggleTorch returns early or its setTorchMode call fails, torchOn keeps its old
            // value and so do the colors.
            toggleTorch()
            // Example: torchOn false, tap, setTorchMode(id, true) succeeds, torchOn becomes true,
            // the background turns yellow and the hint text is hidden.
            if (torchOn) {
                binding.mainLayout.setBackgroundColor(resources.getColor(R.color.yellow))
                binding.tapText.visibility = View.GONE
            } else {
                binding.tapText.visibility = View.VISIBLE
                binding.mainLayout.setBackgroundColor(resources.getColor(R.color.black))
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    fun toggleTorch() {
        val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // First camera that reports a flash unit
        val cameraId = manager.cameraIdList.firstOrNull {
            // A camera whose FLASH_INFO_AVAILABLE is missing counts as having no flash; when none
            // qualifies, the method returns without calling setTorchMode.
            manager.getCameraCharacteristics(it)
                .get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false
        } ?: return

        try {
            if (torchOn) {
                // torchOn is assigned only after setTorchMode returns, so a thrown exception
                // leaves the flag as it was.
                manager.setTorchMode(cameraId, false)
                torchOn = false
            } else {
                manager.setTorchMode(cameraId, true)
                torchOn = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
