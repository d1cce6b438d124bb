package injection;

/**
 * What FactoryModule provides; StrategyProvider and SecondStrategyProvider hand out one of its two
 * implementations.
 */
public interface Strategy {
}
