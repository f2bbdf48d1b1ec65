package model

/**
 * Reply of GET .../api/v1/payment/channel/config: the same fields as the stored PaymentConfig.
 */
typealias PaymentChannelConfig = PaymentConfig
