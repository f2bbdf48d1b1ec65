/*
 * Every field is nullable and starts as null, so a reader can tell a value the reply left out from
 * a real false or zero. city reuses the Parcelable City type.
 */
package model

/**
 * Reply of GET .../api/v1/config/ip: where the client IP is, and the remote settings, each named
 * after its AppSettings setter. A field the reply leaves out stays null and is not stored.
 */
class IpConfig {
    var city: City? = null
    var aeEnabled: Boolean? = null
    var kcPoints: String? = null
    var gcPoints: String? = null
    var ccPoints: String? = null
    var bcPoints: String? = null
    var oneCircle: Long? = null
    var oneCircleNotIbu: Long? = null
    var osAdEnabled: Boolean? = null
    var osChargeEnabled: Boolean? = null
    var sceneShowInterval: Int? = null
    var redRainTimePoints: String? = null
    var dailyNotifyTimePoints: String? = null
    var targetVersionCode: Int? = null
    var deviceCheckEnabled: Boolean? = null
    var vpi: Int? = null
}
