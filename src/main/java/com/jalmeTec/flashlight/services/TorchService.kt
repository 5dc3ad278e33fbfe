/*
 * A started, unbound service that shows a low-importance notification which reopens MainActivity
 * when tapped. onCreate registers the "torch" channel before any start can use it. Each
 * onStartCommand posts under the fixed id 1, so repeated starts replace one notification rather
 * than adding more.
 */
package com.jalmeTec.flashlight.services

import android.app.PendingIntent
import android.app.Service
import android.content.Intent

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.jalmeTec.flashlight.R
import com.jalmeTec.flashlight.ui.MainActivity

/** Each start posts a notification that opens MainActivity. */
class TorchService : Service() {
    override fun onBind(intent: Intent?) = null

    override fun onCreate() {
        super.onCreate()
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder("torch", NotificationManagerCompat.IMPORTANCE_LOW)
                .setName("Flashlight").build()
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NotificationManagerCompat.from(this).notify(
            1, NotificationCompat.Builder(this, "torch")
                .setSmallIcon(R.drawable.flashlight)
                .setContentTitle("Flashlight is running")
                .setContentIntent(PendingIntent.getActivity(
                    this, 0, Intent(this, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
                ))
                .build()
        )
        // The inherited result asks the system to restart the service if it is killed.
        return super.onStartCommand(intent, flags, startId)
    }
}
