package app.receipt

/**
 * Handling of the scanner's actions; a navigation result that carries the scanner strategy it came
 * from is a StrategyHolder (ReceiptInputPlugin reads it).
 */
interface ActionHandler {

    interface StrategyHolder {
        val strategy: ReceiptInputPlugin.Strategy
    }
}
