/*
 * Registers for the device's light sensor and feeds the first value of each reading into a
 * MedianSampler built with the given period and interval, which reports through
 * onMedianLightChanged. sensor doubles as the registered flag, so start and stop can be called
 * repeatedly.
 */
package com.zennolix.android.ui.barcodereader

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import app.util.MedianSampler

class LightSensorMonitor(ctx: Context,
                                        intervalMillis: Long,
                                        periodMillis: Long,
                                        onMedianLightChanged: (Float) -> Unit
) : SensorEventListener
{
  private var sensor: Sensor? = null
  private val sensorManager = ctx.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
  private val lightFilter = MedianSampler(periodMillis, intervalMillis, 3000L, onMedianLightChanged)

  fun setPeriod(timestamp: Long) {
    // When no light sensor was found or the monitor is stopped, timestamps are ignored.
    if (sensor == null) return
    lightFilter.onTimestamp(timestamp)
  }

  fun start()
  {
    if (sensor != null) return

    // Without a SensorManager or a light sensor, sensor stays null and every other method does
    // nothing.
    sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)?.let {
      sensor = it
      sensorManager?.registerListener(
          this,
          it,
          SensorManager.SENSOR_DELAY_NORMAL,
          // sensor events are delivered on the main thread
          Handler(Looper.getMainLooper())
      )
    }
  }

  fun stop()
  {
    if (sensor != null) {
      sensorManager?.unregisterListener(this)
    }
    sensor = null
  }

  override fun onSensorChanged(event: SensorEvent?) {
    if (sensor == null) {
      return
    }
    event?.values?.firstOrNull()?.apply { lightFilter.addSample(this) }
  }

  override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
