/*
 * Supplies four float arrays to the f8.b_2 interface, each parsed by Config.parseFloatArray from a
 * point string in AppSettings that storeConfig copies from the remote config reply.
 */
package com.lorsalin.video

import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.Config
import f8.b_2

class AdConfigProvider : b_2 {
    override fun a(): FloatArray {
        return Config.parseFloatArray( AppSettings.getCcPoints())
    }

    override fun b(): FloatArray {
        return Config.parseFloatArray( AppSettings.getGcPoints())
    }

    override fun c(): FloatArray {
        return Config.parseFloatArray( AppSettings.getKcPoints())
    }

    override fun d(): FloatArray {
        return Config.parseFloatArray( AppSettings.getBcPoints())
    }
}
