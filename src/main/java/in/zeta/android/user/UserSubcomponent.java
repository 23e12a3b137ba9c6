/*
 * Gives one member-injection method per plugin type, for the subcomponent that
 * UserComponentProvider hands out; Java picks the inject overload by the static type of the
 * argument, and each call fills that plugin's injected fields.
 */
package in.zeta.android.user;

import dagger.Subcomponent;

import in.zeta.android.user.plugin.AddressPickerPlugin;
import in.zeta.android.user.plugin.KycPlugin;
import in.zeta.android.user.plugin.UserPhoneNumbersPlugin;
import in.zeta.android.user.plugin.UserProfilePlugin;

/**
 * Dagger subcomponent that injects the user bridge plugins.
 */
@Subcomponent()
public interface UserSubcomponent {
    void inject(AddressPickerPlugin addressPickerPlugin);

    void inject(KycPlugin kycPlugin);

    void inject(UserProfilePlugin userProfilePlugin);

    void inject(UserPhoneNumbersPlugin userPhoneNumbersPlugin);
}
