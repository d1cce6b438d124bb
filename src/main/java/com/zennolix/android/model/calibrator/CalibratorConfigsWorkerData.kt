/*
 * Packs the background loading parameters into WorkManager Data and reads them back. The same
 * private keys are used both ways, so parse restores what toWorkData wrote.
 */
package com.zennolix.android.model.calibrator

import androidx.work.Data

/**
 * Параметры фоновой загрузки
 */
data class CalibratorConfigsWorkerData(
    val configBaseUrl: String,
    val isPeriodicWork: Boolean,
    val yandexUuid: String,
    val yandexDeviceId: String
) {
    fun toWorkData(): Data = Data.Builder()
        .putString(KEY_CONFIG_BASE_URL, configBaseUrl)
        .putBoolean(KEY_IS_PERIODIC_WORK, isPeriodicWork)
        .putString(KEY_YANDEX_UUID, yandexUuid)
        .putString(KEY_YANDEX_DEVICE_ID, yandexDeviceId)
        .build()

    companion object {
        private const val KEY_CONFIG_BASE_URL = "configBaseUrl"
        private const val KEY_IS_PERIODIC_WORK = "isPeriodicWork"
        private const val KEY_YANDEX_UUID = "yandexUuid"
        private const val KEY_YANDEX_DEVICE_ID = "yandexDeviceId"

        // Fails with IllegalArgumentException if any of the three string keys is absent. The
        // periodic flag defaults to false when missing.
        fun parse(inputData: Data): CalibratorConfigsWorkerData {
            val configBaseUrl =
                inputData.getString(KEY_CONFIG_BASE_URL) ?: throwMissingKey(KEY_CONFIG_BASE_URL)
            val isPeriodicWork = inputData.getBoolean(KEY_IS_PERIODIC_WORK, false)
            val yandexUuid =
                inputData.getString(KEY_YANDEX_UUID) ?: throwMissingKey(KEY_YANDEX_UUID)
            val yandexDeviceId =
                inputData.getString(KEY_YANDEX_DEVICE_ID) ?: throwMissingKey(KEY_YANDEX_DEVICE_ID)

            return CalibratorConfigsWorkerData(
                configBaseUrl,
                isPeriodicWork,
                yandexUuid,
                yandexDeviceId
            )
        }

        private fun throwMissingKey(key: String): Nothing {
            throw IllegalArgumentException("Required input data is missing: $key")
        }
    }
}
