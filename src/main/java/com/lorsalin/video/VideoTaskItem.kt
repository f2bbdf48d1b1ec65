package com.lorsalin.video

/**
 * Marks a withdrawal item (model.AmountItem) that is paid out through video tasks; while one is
 * selected, MainActivity hides the amount layout.
 */
interface VideoTaskItem
