/*
 * Rx consumer that writes each emitted item, cast to ThemeFonts, into the LiveData it wraps; an
 * item of another type fails the cast with ClassCastException.
 */
package in.zeta.apollo.themeconfig.view_model;

import android.arch.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import in.zeta.apollo.themeconfig.model.ThemeFonts;

final class FontConsumer implements Consumer {

	private final MutableLiveData liveData;

	private FontConsumer(MutableLiveData liveData) {
		this.liveData = liveData;
	}

	static Consumer create(MutableLiveData liveData) {
		return new FontConsumer(liveData);
	}

	@Override
	public void accept(Object fonts) {
		liveData.setValue((ThemeFonts) fonts);
	}
}
