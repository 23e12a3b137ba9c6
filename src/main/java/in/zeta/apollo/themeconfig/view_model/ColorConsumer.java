/*
 * Rx consumer that writes each emitted item, cast to ThemeColors, into the LiveData it wraps; an
 * item of another type fails the cast with ClassCastException.
 */
package in.zeta.apollo.themeconfig.view_model;

import android.arch.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import in.zeta.apollo.themeconfig.model.ThemeColors;

final class ColorConsumer implements Consumer {

	private final MutableLiveData liveData;

	private ColorConsumer(MutableLiveData liveData) {
		this.liveData = liveData;
	}

	static Consumer create(MutableLiveData liveData) {
		return new ColorConsumer(liveData);
	}

	@Override
	public void accept(Object colors) {
		liveData.setValue((ThemeColors) colors);
	}
}
