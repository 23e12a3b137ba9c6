package in.apollo.android.impl;

import java.util.Locale;

import in.apollo.android.config.AppConfigManager;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.commons.util.StringUtils;

/**
 * The user's region for phone numbers: the one the app config names, else the device's (SIM,
 * network, then locale).
 */
public class CountryCodeProviderImpl extends CountryCodeProvider {

    private final AppConfigManager appConfigService;

    public CountryCodeProviderImpl(AppConfigManager appConfigService) {
        super(appConfigService.getContext());
        this.appConfigService = appConfigService;
    }

    @Override
    public String getCountryCode() {
        String configured = appConfigService.getCountryCode();
        return StringUtils.isBlank(configured) ? super.getCountryCode() : configured.toUpperCase(Locale.US);
    }
}
