package in.zeta.android.cloudcard;

import in.zeta.android.wallet.model.CardProgram;

/**
 * A card of the wallet together with the cloud card program it belongs to.
 */
public class WalletCard {

    public final CardProgram walletCardProgramData;
    public final CloudCardProgram cloudCardProgram;

    public WalletCard(CardProgram walletCardProgramData, CloudCardProgram cloudCardProgram) {
        this.walletCardProgramData = walletCardProgramData;
        this.cloudCardProgram = cloudCardProgram;
    }
}
