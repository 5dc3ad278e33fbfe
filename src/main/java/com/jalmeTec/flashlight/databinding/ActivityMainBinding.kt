/*
 * Inflates activity_main with no parent and looks up the four views the activity uses, exposing
 * the root twice, as root and mainLayout. Construction only happens through inflate, and a layout
 * missing any of these ids fails at once with a NullPointerException.
 */
package com.jalmeTec.flashlight.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.ads.AdView
import com.jalmeTec.flashlight.R

/** Binding for activity_main.xml, written by hand. */
class ActivityMainBinding private constructor(val root: LinearLayout) {
    val mainLayout = root
    val flashlightImage: ImageView = root.findViewById(R.id.flashlightImage)!!
    val tapText: TextView = root.findViewById(R.id.tapText)!!
    val adViewBanner: AdView = root.findViewById(R.id.adViewBanner)!!
    val adViewSmall: AdView = root.findViewById(R.id.adViewSmall)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null) as LinearLayout)
    }
}
