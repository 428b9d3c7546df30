/*
 * Drives the outdoor timer screen. A main-thread Handler ticks once a second while running, adds
 * one to the seconds LiveData and writes it to OutdoorTimerRepository, so an unsaved run survives
 * a new ViewModel. toggle starts or pauses the ticking. save stops it, lets the repository fold
 * the seconds into its totals, adds a ProtectionRecord with the resulting minutes, and reloads all
 * values. The weekly trip and minute values are only read from the repository, never counted here.
 */
package com.ixlalio.travelaid.ui.outdoor

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixlalio.travelaid.ui.profile.ProtectionRecord
import com.ixlalio.travelaid.ui.profile.ProtectionRecordRepository

import java.util.Locale
import java.util.UUID

class OutdoorTimerViewModel : ViewModel() {
    private val _seconds = MutableLiveData(0)
    val seconds: LiveData<Int> = _seconds

    private val _running = MutableLiveData(false)
    val running: LiveData<Boolean> = _running

    // 本次计时是否已启动过
    private val _started = MutableLiveData(false)
    val started: LiveData<Boolean> = _started

    private val _weeklyTrips = MutableLiveData(0)
    val weeklyTrips: LiveData<Int> = _weeklyTrips

    private val _weeklyMinutes = MutableLiveData(0)
    val weeklyMinutes: LiveData<Int> = _weeklyMinutes

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The runnable reposts itself on every run, so a single post keeps it ticking until
     * removeCallbacks is called.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            _seconds.value = (_seconds.value ?: 0) + 1
            OutdoorTimerRepository.setCurrentSeconds(_seconds.value ?: 0)
            handler.postDelayed(this, 1000)
        }
    }

    init {
        OutdoorTimerRepository.bootstrap()
        // Restores seconds left by an earlier instance. running starts false, so a restored run
        // stays paused until toggle.
        _seconds.value = OutdoorTimerRepository.getCurrentSeconds()
        refreshStats()
    }

    fun refreshStats() {
        OutdoorTimerRepository.bootstrap()
        _weeklyTrips.value = OutdoorTimerRepository.getWeeklyTrips()
        _weeklyMinutes.value = OutdoorTimerRepository.getWeeklyMinutes()
        // Seconds are reloaded too, so the display matches the stored value after a save or a week
        // reset.
        _seconds.value = OutdoorTimerRepository.getCurrentSeconds()
    }

    fun toggle() {
        if (_running.value == true) {
            _running.value = false
            handler.removeCallbacks(tickRunnable)
        } else {
            _started.value = true
            _running.value = true
            // Any pending tick is removed before posting, so at most one chain of ticks is ever
            // queued.
            handler.removeCallbacks(tickRunnable)
            // The first tick comes after a full second, so the display moves 0→1 only after one
            // second.
            handler.postDelayed(tickRunnable, 1000)
        }
    }

    fun save() {
        // 先停止计时
        if (_running.value == true) {
            _running.value = false
            handler.removeCallbacks(tickRunnable)
        }
        // When no seconds were stored this returns 0, and a record with 0 minutes is still added.
        val minutes = OutdoorTimerRepository.saveOutdoorCurrentRun()
        ProtectionRecordRepository.add(
            ProtectionRecord(
                UUID.randomUUID().toString(),
                System.currentTimeMillis(),
                "outdoor",
                "户外计时",
                minutes,
                0,
                0,
                0,
            )
        )
        // The repository cleared its seconds during the save, so this sets the display back to 0.
        _seconds.value = OutdoorTimerRepository.getCurrentSeconds()
        _started.value = false
        _running.value = false
        refreshStats()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the self-reposting tick so the handler does not keep updating a ViewModel that is
        // gone.
        handler.removeCallbacks(tickRunnable)
    }

    companion object {
        /**
         * For example, 3725 gives h=1, m=2, s=5, shown as "01:02:05", while 125 gives "02:05".
         * Hours are not wrapped at 24.
         */
        fun formatSeconds(total: Int): String {
            val h = total / 3600
            val m = (total % 3600) / 60
            val s = total % 60
            return if (h > 0) {
                String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
            } else {
                String.format(Locale.US, "%02d:%02d", m, s)
            }
        }
    }
}
