package miterel

import com.yandex.xplat.common.LoggerRegistry

/**
 * The flags in force: the configurations of the activated response whose condition holds, with the
 * developer settings over them. Reads fall back to the flag's default value.
 */
class EntryState internal constructor(
    private val reporter: ExposedFlagsReporter,
    private val checker: ConditionChecker,
    private val developerSettings: PrefsFlagStore
) : FlagResolver {
    private var configurations = FlagConfigurations(mutableMapOf())
    private var developerConfigurations = FlagConfigurations(mutableMapOf())

    fun update(flags: ParsedFlags) {
        val passed = flags.configurations.filter { configuration -> holds(configuration.condition) }
        configurations = FlagConfigurations.fromResponseConfigurations(passed)
        developerSettings.refresh()
        developerConfigurations = FlagConfigurations.fromDeveloperSettings(developerSettings)
        reporter.setEnvironment(flags.logs)
        reporter.reportFlagLogs(collectFlagValues(passed))
    }

    override fun <T> resolve(flag: Flag<T>, logExposure: Boolean): T {
        val configuration = developerConfigurations.getConfiguration(flag.name)
            ?: configurations.getConfiguration(flag.name)
            ?: return flag.defaultValue
        val value = flag.parse(configuration.value) ?: return flag.defaultValue
        if (logExposure) {
            reporter.reportExposures(configuration.logs)
        }
        return value
    }

    /**
     * A configuration without a condition always applies; one whose condition fails to evaluate
     * does not.
     */
    private fun holds(condition: String?): Boolean {
        if (condition == null) {
            return true
        }
        return try {
            checker.evaluate(condition)
        } catch (error: FlagEvaluationError) {
            LoggerRegistry.logger?.error("Couldn't evaluate flag condition \"$condition\": ${error.message}")
            false
        }
    }
}
