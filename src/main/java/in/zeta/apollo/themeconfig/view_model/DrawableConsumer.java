/*
 * Rx consumer that writes each emitted item, cast to ThemeDrawables, into the LiveData it wraps;
 * an item of another type fails the cast with ClassCastException.
 */
package in.zeta.apollo.themeconfig.view_model;

import android.arch.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import in.zeta.apollo.themeconfig.model.ThemeDrawables;

final class DrawableConsumer implements Consumer {

	private final MutableLiveData liveData;

	private DrawableConsumer(MutableLiveData liveData) {
		this.liveData = liveData;
	}

	static Consumer create(MutableLiveData liveData) {
		return new DrawableConsumer(liveData);
	}

	@Override
	public void accept(Object drawables) {
		liveData.setValue((ThemeDrawables) drawables);
	}
}
