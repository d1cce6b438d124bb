package injection;

/**
 * The strategy FactoryModule.createSecondStrategy builds.
 */
public class SecondStrategy implements Strategy {
}
