/*
 * Exposes the current theme colors, fonts and drawables as LiveData that UI code can observe. At
 * construction it subscribes to the handler's three observables on the main thread, and a small
 * consumer writes each emission into its LiveData. Only after that does it call reload.
 * getColorModel and getDrawableModel read the LiveData synchronously; if nothing has arrived yet,
 * they log an error and store a default model.
 */
package in.zeta.apollo.themeconfig.view_model;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import in.zeta.apollo.themeconfig.handler.ThemeBindingHandler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeDrawables;
import in.zeta.apollo.themeconfig.model.ThemeFonts;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class BindingViewModel extends ViewModel{

	/**
	 * Holds latest {@link ThemeColors} object
	 * and notifies its observers when
	 * data changes
	 */
	public final MutableLiveData<ThemeColors> color = new MutableLiveData<>();

	/**
	 * Holds latest {@link ThemeFonts} object
	 * and notifies its observers when
	 * data changes
	 */
	public final MutableLiveData<ThemeFonts> font = new MutableLiveData<>();

	/**
	 * Holds latest {@link ThemeDrawables} object
	 * and notifies its observers when
	 * data changes
	 */
	public final MutableLiveData<ThemeDrawables> drawable = new MutableLiveData<>();

	private ThemeBindingHandler bindingModelHandler;

	@Inject
	public BindingViewModel(ThemeBindingHandler bindingViewModelHelper) {
		this.bindingModelHandler = bindingViewModelHelper;
		bindModels();
	}

	/**
	 * The Disposables returned by subscribe are not kept, which this lint check would otherwise
	 * flag.
	 */
	@SuppressLint("CheckResult")
	private void bindModels() {
		// observeOn the main thread is needed because MutableLiveData.setValue must be called
		// there and throws otherwise.
		bindingModelHandler.getColorModelObservable()
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(ColorConsumer.create(color));

		bindingModelHandler.getFontModelObservable()
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(FontConsumer.create(font));

		bindingModelHandler.getDrawableModelObservable()
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(DrawableConsumer.create(drawable));

		// Called after all three subscriptions, so whatever reload pushes through the observables
		// reaches the LiveData.
		bindingModelHandler.reload();
	}

	public ThemeColors getColorModel() {
		ThemeColors themeColors = color.getValue();
		// Null until a first emission has been delivered on the main thread, for example when read
		// right after construction.
		if(themeColors == null) {
			Timber.e(new NullPointerException("Themes: Color model is null. Returning default color model"),
					"This should have never happened!");
			themeColors = new ThemeColors();
			// Storing the default makes later calls return the same instance and notifies
			// observers; like any setValue, this must run on the main thread.
			color.setValue(themeColors);
		}
		return themeColors;
	}

	public ThemeDrawables getDrawableModel(){
		ThemeDrawables themeDrawables = drawable.getValue();
		if(themeDrawables == null) {
			Timber.e(new NullPointerException("Themes: Drawable model is null. Returning default drawable model"),
					"This should have never happened!");
			themeDrawables = new ThemeDrawables();
			drawable.setValue(themeDrawables);
		}
		return themeDrawables;
	}

	/**
	 * @return the live data holding the {@link ThemeColors} object
	 */
	public MutableLiveData<ThemeColors> getColorLiveData() {
		return color;
	}
}
