// Stand-in for the ad SDK's out-of-app scene type (not rebuilt, a plain stand-in): only the scene the
// app names.
package com.ss.sdk.entity

enum class SceneType {
    POWER_CONNECTED
}
