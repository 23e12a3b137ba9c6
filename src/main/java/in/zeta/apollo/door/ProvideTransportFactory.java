/*
 * Factory that obtains a ReconnectingTransport from DoorModule.provideTransport on every get call
 * and throws NullPointerException if the module returns null.
 */
package in.zeta.apollo.door;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTransportFactory implements Factory {
	private final DoorModule module;

	@Override
	public Object get() {
		return provideReconnectingTransport();
	}

	public ProvideTransportFactory(DoorModule module) {
		assert module != null;
		this.module = module;
	}

	public ReconnectingTransport provideReconnectingTransport() {
		return Preconditions.checkNotNull(module.provideTransport(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ReconnectingTransport> newFactory(DoorModule module) {
		return new ProvideTransportFactory(module);
	}
}
