/*
 * Supplies ErrorCollectorRegistry objects for dependency injection: one lazily created factory
 * instance hands out a new registry on every get call, with nothing cached.
 */
package app.errors3;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link ErrorCollectorRegistry} instances.
 *
 */
@SuppressWarnings("unused")
public final class StateProvider implements Factory<ErrorCollectorRegistry> {

	/**
	 * JVM class initialization builds INSTANCE once, on the first getInstance call.
	 */
	private static final class InstanceHolder {
		private static final StateProvider INSTANCE = new StateProvider();
	}

	public static StateProvider getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public static ErrorCollectorRegistry create() {
		return new ErrorCollectorRegistry();
	}

	@Override
	public ErrorCollectorRegistry get() {
		return create();
	}
}
