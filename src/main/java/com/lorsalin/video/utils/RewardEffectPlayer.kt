/*
 * A single shared instance, reached through getInstance, creates its ToneGenerator on the first
 * play and reuses it until release.
 */
package com.lorsalin.video.utils

import android.media.AudioManager
import android.media.ToneGenerator

/**
 * The short sound of a reward (icons flying in, a reward dialog showing): a 150 ms beep.
 */
class RewardEffectPlayer private constructor() {
    private var tone: ToneGenerator? = null

    fun play() {
        // Uses volume 60 on ToneGenerator's 0–100 scale, on the music stream.
        val generator = tone ?: ToneGenerator(AudioManager.STREAM_MUSIC, 60).also { tone = it }
        generator.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
    }

    /** Frees the tone generator; the next [play] makes a new one. */
    fun release() {
        tone?.release()
        tone = null
    }

    companion object {
        private val player by lazy { RewardEffectPlayer() }

        fun getInstance(): RewardEffectPlayer = player
    }
}
