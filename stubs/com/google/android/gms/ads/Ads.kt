// Stand-in for the Google Mobile Ads SDK, which no registry serves: the members the app uses; no ads.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

object MobileAds {
    fun initialize(context: Context, listener: () -> Unit) = listener()
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

abstract class AdListener {
    open fun onAdClicked() {}
}

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var adListener: AdListener? = null

    /**
     * Requests nothing here, while the real AdView loads an ad.
     */
    fun loadAd(adRequest: AdRequest) {}
}
