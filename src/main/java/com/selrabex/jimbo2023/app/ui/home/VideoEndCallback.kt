/*
 * Video lifecycle callback whose only override, for video end, defers to the base class.
 */
package com.selrabex.jimbo2023.app.ui.home

import com.google.android.gms.ads.VideoController

class VideoEndCallback : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        super.onVideoEnd()
    }
}
