/*
 * Names three timer modes: none, chapter-based and time-based.
 */
package com.caltanix.caltanix.player

enum class TimerType { None, Chapter, Time }
