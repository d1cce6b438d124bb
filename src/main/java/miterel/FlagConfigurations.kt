package miterel

import com.yandex.xplat.common.ListUtils
import com.yandex.xplat.common.ValueSet
import com.yandex.xplat.common.filter
import com.yandex.xplat.common.filter
import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.setEntry
import com.yandex.xplat.common.toList
import com.yandex.xplat.common.undefinedToNull
import com.yandex.xplat.common.valuesOf

/**
 * Значения флагов
 *
 * @property flagNamesToConfigurations мапа [[FlagConfiguration]]
 */
class FlagConfigurations(
    private val flagNamesToConfigurations: Map<String, FlagConfiguration>
) {

    /**
     * Поиск значения флага по имени
     *
     * @param flagName имя флага
     *
     * @return [FlagConfiguration] если флаг существует или `null` если нет
     */
    fun getConfiguration(flagName: String): FlagConfiguration? {
        return undefinedToNull(flagNamesToConfigurations[flagName])
    }

    /**
     * Фабрика для создания флагов
     */
    companion object Factory {
        /**
         * Поиск номеров конфигураций, которые определяют один флаг
         *
         * @param configurations список конфигураций
         *
         * @return множество номеров конфигураций, которые определяют один флаг
         */
        private fun findRepeatedFlagIndexes(configurations: List<ResponseConfiguration>):
                ValueSet<Int> {

            val positions = indexFlagPositions(configurations)
            // If several configurations define the same flag, all of them are dropped along with
            // their other flags. Example: config 0 {a}, 1 {a, b}, 2 {c} gives indexes {0, 1}, so
            // only c survives. An index can appear more than once after flatten; ValueSet keeps it
            // once.
            val duplicateSourcePositions = ListUtils.flatten(
                positions.valuesOf().toList().filter { indexes -> indexes.size > 1 })

            return ValueSet(duplicateSourcePositions)
        }

        /**
         * Собирает мапу конфигураций определенных флагов
         *
         * @param configurations список конфигураций
         *
         * @return мапа конфигураций, определющих флаги
         */
        private fun buildConfigurationMap(configurations: List<ResponseConfiguration>):
                Map<String, FlagConfiguration> {

            val result = mutableMapOf<String, FlagConfiguration>()
            // After filtering, each flag name comes from one configuration only, so setEntry never
            // overwrites. Every flag gets a copy of its configuration's condition and logs.
            configurations.forEach { configuration ->
                configuration.flags.forEachEntry { json, flagName ->
                    val flagConfig = FlagConfiguration(
                        configuration.condition,
                        configuration.logs,
                        json
                    )
                    result.setEntry(flagName, flagConfig)
                }
            }
            return result
        }

        /**
         * Индексация номеров конфигураций по имени флага, который они определяют
         *
         * @param responseConfigurations список конфигураций
         *
         * @return мапа с именем флага в качестве ключа и списком номеров конфигураций, в которых
         * этот флаг задан, в качестве значения
         */
        private fun indexFlagPositions(
            responseConfigurations: List<ResponseConfiguration>
        ): Map<String, List<Int>> {
            val positions = mutableMapOf<String, MutableList<Int>>()
            // Indexes are appended in ascending order. A flag name is a map key, so it appears
            // once per configuration.
            for (i in 0 until responseConfigurations.size step 1) {
                responseConfigurations[i].flags.forEachEntry { _, flagName ->
                    val indexes = positions.getOrElse(flagName) { mutableListOf() }
                    indexes.add(i)
                    // getOrElse does not insert, so a new list must be stored back.
                    positions.setEntry(flagName, indexes)
                }
            }
            return positions
        }

        /**
         * Создание FlagConfigurations из конфигураций
         *
         * @param configurations список конфигураций
         *
         * @return FlagConfigurations
         */
        fun fromResponseConfigurations(
            configurations: List<ResponseConfiguration>
        ): FlagConfigurations {
            val ambiguousConfigurations = findRepeatedFlagIndexes(configurations)
            // Whole configurations are removed by position, not single flags.
            val resolvedConfigs = configurations.filter { _, index ->
                !ambiguousConfigurations.contains(index) }
            return FlagConfigurations(buildConfigurationMap(resolvedConfigs))
        }

        /**
         * Создание FlagConfigurations из настроечных флагов для отладки
         *
         * @param developerSettings настроечные флаги для отладки
         *
         * @return FlagConfigurations
         */
        internal fun fromDeveloperSettings(developerSettings: PrefsFlagStore): FlagConfigurations {
            val result = mutableMapOf<String, FlagConfiguration>()
            // The forEachEntry callback takes the value first and the key second.
            developerSettings.getFlags().forEachEntry { value, key ->
                result.setEntry(
                    key,
                    FlagConfiguration(
                        condition = null,
                        logs = mutableMapOf(),
                        value = value
                    )
                )
            }
            return FlagConfigurations(result)
        }

        /**
         * Создание FlagConfigurations из дефолтных значений флагов
         *
         * @return FlagConfigurations
         */
        fun fromDefaults(): FlagConfigurations {
            val result = mutableMapOf<String, FlagConfiguration>()
            // Defaults are built from each registered flag's default value, again without a
            // condition.
            FlagRegistry.instance.getFlagList().forEach { flag ->
                result.setEntry(
                    flag.name,
                    FlagConfiguration(
                        condition = null,
                        logs = mutableMapOf(),
                        value = flag.serialize(flag.defaultValue)
                    )
                )
            }
            return FlagConfigurations(result)
        }
    }
}
