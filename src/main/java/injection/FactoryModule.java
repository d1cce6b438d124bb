/*
 * Static factory methods, each returning a newly built Strategy: the first or the second
 * implementation.
 */
package injection;

public abstract class FactoryModule {

    static Strategy createFirstStrategy() {
        return new FirstStrategy();
    }

    static Strategy createSecondStrategy() {
        return new SecondStrategy();
    }
}
