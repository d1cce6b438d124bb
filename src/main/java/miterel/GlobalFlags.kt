package miterel

/**
 * Глобальные значения. Нужны для указания clientId и PerfEventTracker
 */
class GlobalFlags {

    companion object {
        /**
         * Идентификатор клиента
         */
        var clientId: String = "MOBMAIL"

        /**
         * Слушатель для перфомансных событий
         */
        var perfLogger: EventTracker = PassThroughEventTracker()
            set(flagsPerfLogger) {
                field = flagsPerfLogger
            }
    }

}
