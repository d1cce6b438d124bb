/*
 * Describes one web-app dev override: a config name paired with either a label or a build id
 * value. Alongside it sit the store interface that persists these overrides and a fixed default.
 */
package app.prilanix

data class WebAppDevParam(
    val configName: String,
    val paramType: ParamType,
    val value: String,
) {

    /**
     * Blank means empty or whitespace only; either blank field makes the param invalid.
     */
    val isValid get() = !configName.isBlank() && !value.isBlank()

    enum class ParamType(val paramName: String) {
        Label("label"),
        BuildId("build_id");
    }

    interface WebAppDevParamStore {

        fun save(param: WebAppDevParam)

        fun clear()

        fun remove(configName: String)

        fun get(configName: String): WebAppDevParam?

        fun getAll(): Collection<WebAppDevParam>
    }

    companion object {

        private val DEFAULT = WebAppDevParam(
            configName = "@zennolix/",
            paramType = ParamType.BuildId,
            value = "EDADEALFRONTEND-"
        )

        fun getDefault() = DEFAULT
    }
}
