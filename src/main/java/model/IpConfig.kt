package model

/**
 * Reply of GET .../api/v1/config/ip: where the client IP is.
 */
class IpConfig {
    var city: City? = null
}
