package in.zeta.apollo.themeconfig.view_model;

import android.arch.lifecycle.l;

import b.b.d.f_2;

import in.zeta.apollo.themeconfig.model.ThemeDrawables;

final class DrawableConsumer implements f_2 {

	private final l liveData;

	private DrawableConsumer(l liveData) {
		this.liveData = liveData;
	}

	static f_2 create(l liveData) {
		return new DrawableConsumer(liveData);
	}

	@Override
	public void accept(Object o) {
		// Each emitted item goes into the drawable holder. Anything other than ThemeDrawables
		// throws ClassCastException.
		liveData.a((ThemeDrawables) o);
	}
}
