/*
 * Factory that builds a DoorService by calling the DoorModule's provideDoorService with values
 * pulled from three providers: a ReconnectingTransport, a PushMessageHandler and a UAInfoProvider.
 * get and provideClient take the same path. Each call asks the providers again, so whether
 * instances are shared depends on those providers. A null result from the module is refused with a
 * NullPointerException carrying the given message.
 */
package in.zeta.apollo.door;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.push.PushMessageHandler;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object.
 */
public final class ProvideClientFactory implements Factory {
	private final DoorModule module;
	private final Provider<ReconnectingTransport> reconnectingTransportProvider;
	private final Provider<PushMessageHandler> pushMessageHandlerProvider;
	private final Provider<UAInfoProvider> uaInfoGeneratorProvider;

	@Override
	public Object get() {
		return provideClient();
	}

	public ProvideClientFactory(DoorModule module, Provider<ReconnectingTransport> reconnectingTransportProvider,
			Provider<PushMessageHandler> pushMessageHandlerProvider,
			Provider<UAInfoProvider> uaInfoGeneratorProvider) {
		// These asserts only run when assertions are enabled; otherwise a null argument is stored
		// and fails later on first use.
		assert module != null;
		this.module = module;
		assert reconnectingTransportProvider != null;
		this.reconnectingTransportProvider = reconnectingTransportProvider;
		assert pushMessageHandlerProvider != null;
		this.pushMessageHandlerProvider = pushMessageHandlerProvider;
		assert uaInfoGeneratorProvider != null;
		this.uaInfoGeneratorProvider = uaInfoGeneratorProvider;
	}

	public DoorService provideClient() {
		return Preconditions.checkNotNull(
				module.provideDoorService(reconnectingTransportProvider.get(), pushMessageHandlerProvider
						.get(), uaInfoGeneratorProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Hands back the raw-typed instance as Factory<DoorService>, which is an unchecked conversion.
	 */
	public static Factory<DoorService> newFactory(DoorModule module,
			Provider<ReconnectingTransport> reconnectingTransportProvider,
			Provider<PushMessageHandler> pushMessageHandlerProvider,
			Provider<UAInfoProvider> uaInfoGeneratorProvider) {
		return new ProvideClientFactory(module, reconnectingTransportProvider,
				pushMessageHandlerProvider, uaInfoGeneratorProvider);
	}
}
