package in.zeta.apollo.themeconfig.view_model;

import android.annotation.SuppressLint;
import android.arch.lifecycle.l;
import android.arch.lifecycle.q;

import in.zeta.apollo.themeconfig.handler.ThemeBindingHandler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeDrawables;
import in.zeta.apollo.themeconfig.model.ThemeFonts;

import javax.inject.Inject;

/**
 * Keeps the latest theme models in the holders below, fed by the ThemeBindingHandler streams.
 */
public class BindingViewModel extends q{

	/**
	 * Holds latest {@link ThemeColors} object
	 * and notifies its observers when
	 * data changes
	 */
	public final l<ThemeColors> color = new l<>();

	/**
	 * Holds latest {@link ThemeFonts} object
	 * and notifies its observers when
	 * data changes
	 */
	public final l<ThemeFonts> font = new l<>();

	/**
	 * Holds latest {@link ThemeDrawables} object
	 * and notifies its observers when
	 * data changes
	 */
	public final l<ThemeDrawables> drawable = new l<>();

	private ThemeBindingHandler bindingModelHandler;

	@Inject
	public BindingViewModel(ThemeBindingHandler bindingViewModelHelper) {
		this.bindingModelHandler = bindingViewModelHelper;
		// Subscribing in the constructor lets the holders fill as soon as the handler emits.
		bindModels();
	}

	/**
	 * The subscription results are not kept, which is why CheckResult is suppressed.
	 */
	@SuppressLint("CheckResult")
	private void bindModels() {
		bindingModelHandler.getColorModelObservable()
				.a(b.b.a.b.a_2.a())
				.b(ColorConsumer.create(color));

		bindingModelHandler.getFontModelObservable()
				.a(b.b.a.b.a_2.a())
				.b(FontConsumer.create(font));

		bindingModelHandler.getDrawableModelObservable()
				.a(b.b.a.b.a_2.a())
				.b(DrawableConsumer.create(drawable));

		// Called after all three subscriptions, so every subscriber is in place before the reload
		// runs.
		bindingModelHandler.reload();
	}

	/**
	 * Never returns null. If no colors have arrived yet, it logs, then stores and returns a
	 * ThemeColors holding the built-in defaults. A later emission replaces it.
	 */
	public ThemeColors getColorModel() {
		ThemeColors themeColors = color.b();
		if(themeColors == null) {
			h.a.a_2.e(new NullPointerException("Themes: Color model is null. Returning default color model"),
					"This should have never happened!");
			themeColors = new ThemeColors();
			color.a(themeColors);
		}
		return themeColors;
	}

	/**
	 * Same fallback as getColorModel: a default ThemeDrawables is logged, stored and returned.
	 */
	public ThemeDrawables getDrawableModel(){
		ThemeDrawables themeDrawables = drawable.b();
		if(themeDrawables == null) {
			h.a.a_2.e(new NullPointerException("Themes: Drawable model is null. Returning default drawable model"),
					"This should have never happened!");
			themeDrawables = new ThemeDrawables();
			drawable.a(themeDrawables);
		}
		return themeDrawables;
	}

	/**
	 * @return the live data holding the {@link ThemeColors} object
	 */
	public l<ThemeColors> getColorLiveData() {
		return color;
	}
}
