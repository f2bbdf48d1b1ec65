package com.lorsalin.video.flowbus

/** The ad SDK finished initialising. No payload. */
object AdInitCompletedEvent

/** The answer tab moves on to the next video. No payload. */
object AnswerNextVideoEvent

/** Risk-engine device verdict (Boolean, true = passed); observed sticky. */
object DeviceDetectATEvent

/** Shuzilm device verdict (Boolean, true = passed); observed sticky. */
object DeviceDetectSMEvent

/** A red bag and coin reward was granted (payload: entity.Reward). */
object GotRedAndCoinEvent

/** A single cash-slot reward was granted (payload: entity.Reward?). */
object GotRedAndCoinSingleEvent

/** Show the reward-success dialog (payload: entity.Reward). */
object RewardSuccessDialogShowEvent

/** Whether the sign-in red dot shows (payload: Boolean). */
object SignRedDotShowEvent

/** Switch the main screen's tab (payload: tab tag String, none = home). */
object SwitchTabEvent

/** Task tab badge count (payload: Int). */
object TaskRedDotShowEvent
