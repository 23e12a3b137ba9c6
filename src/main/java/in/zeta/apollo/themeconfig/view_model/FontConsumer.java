package in.zeta.apollo.themeconfig.view_model;

import android.arch.lifecycle.l;

import b.b.d.f_2;

import in.zeta.apollo.themeconfig.model.ThemeFonts;

final class FontConsumer implements f_2 {

	private final l liveData;

	private FontConsumer(l liveData) {
		this.liveData = liveData;
	}

	static f_2 create(l liveData) {
		return new FontConsumer(liveData);
	}

	@Override
	public void accept(Object o) {
		// Each emitted item goes into the font holder. Anything other than ThemeFonts throws
		// ClassCastException.
		liveData.a((ThemeFonts) o);
	}
}
