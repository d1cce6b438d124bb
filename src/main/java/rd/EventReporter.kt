/*
 * Builds Event and Parameter records that carry the reporter's project, version, scheduler,
 * flavor, platform, environment and three identifiers. A Builder collects the settings through
 * chained setters, and build() copies them into the reporter's read-only fields. Each create call
 * then reads the device, session and UUID sources again, so each record gets the values those
 * sources return at that moment. The companion also forwards a raw payload to ClickUploader.
 */
package rd

import com.yandex.rtm.Event
import com.yandex.rtm.Parameter

class EventReporter private constructor(builder: Builder) {

    private val projectName: String
    private val version: String
    private val uploadScheduler: AdContent

    private val versionFlavor: String?
    private val platform: Platform?
    private val deviceIdSource: CountdownEventEmitter<String?>
    private val userAgent: String?
    private val sessionIdSource: CountdownEventEmitter<String?>
    private val uuidSource: CountdownEventEmitter<String?>
    private val environment: DiaryEntryReporter?

    init {
        projectName = builder.projectName
        version = builder.version
        uploadScheduler = builder.uploadScheduler
        versionFlavor = builder.versionFlavor
        platform = builder.platform
        // A missing source is replaced by NullSupplier, so the create methods pass null
        // identifiers instead of failing on a null source.
        deviceIdSource = if (null != builder.deviceIdSource) builder.deviceIdSource else NullSupplier
        userAgent = builder.userAgent
        sessionIdSource = if (null != builder.sessionIdSource) builder.sessionIdSource else NullSupplier
        uuidSource = if (null != builder.uuidSource) builder.uuidSource else NullSupplier
        environment = builder.environment
    }

    /**
     * Only events receive the user agent, passed by name; parameters are built without it.
     */
    fun createEvent(message: String): Event {
        return Event(message, uploadScheduler, projectName, version, versionFlavor, platform, deviceIdSource.get(), sessionIdSource.get(), uuidSource.get(), environment, userAgent = userAgent)
    }

    /**
     * The float is turned into text by string concatenation, so 1.5f is sent as "1.5" together
     * with ValueType.FLOAT.
     */
    fun createFloatParameter(name: String, value: Float): Parameter {
        return Parameter(name, "" + value, ValueType.FLOAT, uploadScheduler, projectName, version, versionFlavor, platform, deviceIdSource.get(), sessionIdSource.get(), uuidSource.get(), environment)
    }

    /**
     * The int is turned into text the same way, so 42 is sent as "42" with ValueType.INTEGER.
     */
    fun createIntParameter(name: String, value: Int): Parameter {
        return Parameter(name, "" + value, ValueType.INTEGER, uploadScheduler, projectName, version, versionFlavor, platform, deviceIdSource.get(), sessionIdSource.get(), uuidSource.get(), environment)
    }

    /**
     * A null value is passed through unchanged rather than turned into text.
     */
    fun createStringParameter(name: String, value: String?): Parameter {
        return Parameter(name, value, ValueType.STRING, uploadScheduler, projectName, version, versionFlavor, platform, deviceIdSource.get(), sessionIdSource.get(), uuidSource.get(), environment)
    }

    /**
     * Required settings come through the constructor; optional ones start null and stay null
     * unless their setter is called.
     */
    class Builder(val projectName: String, val version: String, val uploadScheduler: AdContent) {

        var versionFlavor: String? = null
            /**
             * The private setter makes the set methods below the only way to change this value
             * from outside the builder.
             */
            private set(value) {
                field = value
            }
        var platform: Platform? = null
            private set(value) {
                field = value
            }
        val deviceIdSource: CountdownEventEmitter<String?>? = null
        var userAgent: String? = null
            private set(value) {
                field = value
            }
        val sessionIdSource: CountdownEventEmitter<String?>? = null
        val uuidSource: CountdownEventEmitter<String?>? = null
        var environment: DiaryEntryReporter? = null
            private set(value) {
                field = value
            }

        /**
         * Each setter stores its value and returns this builder, so calls chain, e.g.
         * newBuilder(p, v, s).setPlatform(Platform.APP).build().
         */
        fun setVersionFlavor(versionFlavor: String): Builder {
            this.versionFlavor = versionFlavor
            return this
        }

        fun setPlatform(platform: Platform): Builder {
            this.platform = platform
            return this
        }

        fun setUserAgent(userAgent: String): Builder {
            this.userAgent = userAgent
            return this
        }

        fun setEnvironment(environment: DiaryEntryReporter): Builder {
            this.environment = environment
            return this
        }

        /**
         * Later changes to the builder do not affect a reporter already built, because the
         * reporter copies each value into its own field.
         */
        fun build(): EventReporter {
            return EventReporter(this)
        }
    }

    companion object Factory {

        @JvmStatic
        fun newBuilder(projectName: String, version: String, uploadScheduler: AdContent): Builder {
            return Builder(projectName, version, uploadScheduler)
        }

        @JvmStatic
        fun upload(eventPayload: String): ActivityListener {
            return ClickUploader.upload(eventPayload)
        }

    }

}
