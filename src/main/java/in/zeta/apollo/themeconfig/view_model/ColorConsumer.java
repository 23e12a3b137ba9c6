package in.zeta.apollo.themeconfig.view_model;

import android.arch.lifecycle.l;

import b.b.d.f_2;

import in.zeta.apollo.themeconfig.model.ThemeColors;

final class ColorConsumer implements f_2 {

	private final l liveData;

	private ColorConsumer(l liveData) {
		this.liveData = liveData;
	}

	static f_2 create(l liveData) {
		return new ColorConsumer(liveData);
	}

	@Override
	public void accept(Object o) {
		// Unchecked cast: an item that isn't ThemeColors throws ClassCastException inside the
		// subscriber.
		liveData.a((ThemeColors) o);
	}
}
