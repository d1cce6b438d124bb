package injection;

/**
 * The strategy FactoryModule.createFirstStrategy builds.
 */
public class FirstStrategy implements Strategy {
}
