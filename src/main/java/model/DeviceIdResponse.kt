/*
 * code starts at -1, so a reply with no code never reads as valid.
 */
package model

/**
 * Reply of the device-id query: code 0 is a valid answer; deviceType 0 is a normal device.
 */
class DeviceIdResponse {
    var code: Int = -1
    var deviceType: Int = 0
}
