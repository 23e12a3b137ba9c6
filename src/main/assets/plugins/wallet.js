zetaBridge.service("Wallet", ["getWallet", "getIfi", "refreshWallet"]);
