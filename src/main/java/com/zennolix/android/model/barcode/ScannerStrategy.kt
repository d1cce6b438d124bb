/*
 * Builds scanner strategies from a ScannerConfiguration, each with display text, an ordered list
 * of handlers tied to a barcode type and a regular expression, and an optional fallback handler.
 * createStrategies is the entry point and passes each entry to createStrategy. createStrategy
 * keeps a handler only if its barcode type, handler type and regexp all resolve and the factory
 * returns an instance, and it drops a strategy left with no handlers. An entry with slug "auto" is
 * built without handlers and is removed when exactly one other strategy results.
 */
package com.zennolix.android.model.barcode

import com.zennolix.android.dto.ScannerConfig.Strategy
import com.zennolix.android.ui.barcodereader.ScanSightShape
import app.util.CrashLogger
import java.util.regex.Pattern

class ScannerStrategy(
    val slug: String,
    val invisible: Boolean,
    val uiContent: UiContent,
    val handlers: List<StrategyHandler>,
    val fallbackHandler: FallbackHandler?,
    val json: String
) {
    data class UiContent(
        val title: String,
        val hintLong: String,
        val hintShort: String,
        val sight: ScanSightShape,
        val iconUrl: String,
        val actionText: String,
        val help: Strategy.Help?,
        val button: Strategy.Button?,
        val manualInput: Strategy.ManualInput?
    ) {
        /**
         * Missing hints become empty strings and an unknown sight name falls back to square. Help
         * and button are kept only with a non-empty title, and manual input only with a non-empty
         * deeplink and text.
         */
        constructor(config: Strategy) : this(
            title = config.title,
            hintLong = config.hints?.longText ?: "",
            hintShort = config.hints?.shortText ?: "",
            sight = ScanSightShape.values().firstOrNull { it.name == config.sight }
                ?: ScanSightShape.square,
            iconUrl = config.iconUrl,
            actionText = config.actionText,
            help = config.help?.takeIf { it.title.isNotEmpty() },
            button = config.button?.takeIf { it.title.isNotEmpty() },
            manualInput = config.manualInput?.takeIf { it.deeplink.isNotEmpty() && it.text.isNotEmpty() }
        )
    }
    class StrategyHandler(
        val slug: String,
        val handler: BarcodeHandler,
        val barcodeType: BarcodeType,
        private val pattern: Pattern
    ) {
        /**
         * The whole content must match the pattern, not just a part of it; for example "\d+"
         * rejects "12a".
         */
        fun matches(barcodeContent: String) = pattern.matcher(barcodeContent).matches()
    }

    class FallbackHandler(
        val slug: String,
        val handler: BarcodeHandler,
    )

    companion object {
        /**
         * Lookup uses the exact, case-sensitive constant name, so "qrcode" resolves but "QRCODE"
         * maps to no type and the handler is skipped.
         */
        private val barcodeTypesByName: Map<String, BarcodeType> =
            BarcodeType.values().associateBy { it.name }

        private fun createStrategy(
            strategyConfig: ScannerHandling,
            handlerFactory: BarcodeHandler.HandlerFactory
        ): ScannerStrategy? {
            val strategy = strategyConfig.strategy
            val json = strategyConfig.json
            val handlers =
                strategyConfig.handlers.mapNotNull { binding: HandlerBinding ->
                    val handler: Strategy.Handler = binding.handler
                    val barcodeType = barcodeTypesByName[handler.barcodeType]
                        ?: return@mapNotNull null
                    // Unlike barcode type names, handler type names are matched ignoring case.
                    val handlerType =
                        BarcodeHandler.HandlerType.values()
                            .firstOrNull { it.name.equals(handler.handler, ignoreCase = true) }
                            ?: return@mapNotNull null
                    // An invalid regexp is logged and skips this handler
                    val pattern = CrashLogger.catching {
                        Pattern.compile(handler.regexp)
                    } ?: return@mapNotNull null
                    val handlerInst =
                        handlerFactory.create(
                            handlerType,
                            barcodeType,
                            handler.params,
                            binding.paramsJson
                        )
                            ?: return@mapNotNull null
                    StrategyHandler(handler.slug, handlerInst, barcodeType, pattern)
                }

            // The fallback handler is only considered once at least one regular handler has
            // survived, so a config with only a fallback yields null.
            return if (handlers.isNotEmpty()) {
                ScannerStrategy(
                    strategy.slug,
                    strategy.invisible,
                    UiContent(strategy),
                    handlers,
                    createFallbackHandler(strategyConfig, handlerFactory),
                    json
                )
            } else {
                null
            }
        }

        private fun createFallbackHandler(
            strategyConfig: ScannerHandling,
            handlerFactory: BarcodeHandler.HandlerFactory
        ): FallbackHandler? {
            val fallbackHandler = strategyConfig.fallbackHandler ?: return null
            val handler = fallbackHandler.handler
            // The fallback has no barcode type, so the factory receives null for it. Any failure
            // here drops only the fallback and leaves the strategy in place.
            val handlerType =
                BarcodeHandler.HandlerType.values()
                    .firstOrNull { it.name.equals(handler.handler, ignoreCase = true) }
                    ?: return null
            val handlerInst =
                handlerFactory.create(handlerType, null, handler.params, fallbackHandler.paramsJson)
                    ?: return null
            return FallbackHandler(handler.slug, handlerInst)
        }

        fun createStrategies(
            config: ScannerConfiguration,
            handlerFactory: BarcodeHandler.HandlerFactory
        ): List<ScannerStrategy> {
            return config.strategies
                .mapNotNull {
                    if (it.strategy.slug != "auto") {
                        createStrategy(
                            it,
                            handlerFactory
                        )
                    } else {
                        // "auto" bypasses createStrategy, so it is kept even with no handlers. Its
                        // manual input is always cleared and its json is an empty string.
                        ScannerStrategy(
                            "auto",
                            false,
                            UiContent(it.strategy).let { c ->
                                if (c.manualInput != null) c.copy(
                                    manualInput = null
                                ) else c
                            },
                            emptyList(),
                            createFallbackHandler(it, handlerFactory),
                            ""
                        )
                    }
                }
                .let {
                    // With exactly one other strategy, the "auto" strategy is dropped
                    if (it.size == 2 && it[0].slug == "auto") {
                        // For example, [auto, qr] and [qr, auto] both become [qr], while three
                        // entries, or two where neither is "auto", are returned unchanged.
                        listOf(it[1])
                    } else if (it.size == 2 && it[1].slug == "auto") {
                        listOf(it[0])
                    } else {
                        it
                    }
                }
        }
    }
}
