zetaBridge.service("Kyc", ["getKyc"]);
