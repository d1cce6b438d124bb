/*
 * Declares the tree of event paths for the account upgrade flow. Each nested object names its
 * parent, so its printed path joins every ancestor with dots.
 */
package com.yandex.passport.internal.report

internal object AccountUpgradeEvent : EventPath(value = "account_upgrade") {

    object UpgradeStatusEvent : EventPath(parent = AccountUpgradeEvent, value = "status") {

        /**
         * Prints as account_upgrade.status.request, because EventPath.toString prefixes the
         * parent's full path.
         */
        object UpgradeStatusRequestEvent : EventPath(parent = UpgradeStatusEvent, value = "request")

        object UpgradeStatusActualizeEvent : EventPath(parent = UpgradeStatusEvent, value = "actualize")
    }

    object RelevanceCheckEvent : EventPath(parent = AccountUpgradeEvent, value = "relevance_check") {

        /**
         * Relevance outcomes are siblings under relevance_check, such as
         * account_upgrade.relevance_check.not_relevant.
         */
        object NotRelevantEvent : EventPath(parent = RelevanceCheckEvent, value = "not_relevant")

        object RelevantEvent : EventPath(parent = RelevanceCheckEvent, value = "relevant")
    }

    object UpgradeEvent : EventPath(parent = AccountUpgradeEvent, value = "upgrade") {

        /**
         * Each upgrade-stage event sits under upgrade, for example
         * account_upgrade.upgrade.inited_by_host.
         */
        object InitedByHostEvent : EventPath(parent = UpgradeEvent, value = "inited_by_host")

        object UpgradeUrlEvent : EventPath(parent = UpgradeEvent, value = "url")

        object UpgradeShownEvent : EventPath(parent = UpgradeEvent, value = "shown")

        object UpgradeSkipEvent : EventPath(parent = UpgradeEvent, value = "skip")

        object UpgradeSuccessEvent : EventPath(parent = UpgradeEvent, value = "success")
    }
}
