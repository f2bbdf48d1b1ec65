package com.lorsalin.video.utils

import android.content.res.Resources
import kotlin.math.roundToInt

/** Pixels to dp, rounded: 1080 px at density 3 gives 360. */
fun Int.px2dp(): Int = (this / Resources.getSystem().displayMetrics.density).roundToInt()
