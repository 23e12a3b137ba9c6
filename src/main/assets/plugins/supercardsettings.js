zetaBridge.service("SuperCardSettings", ["openSettings", "setPin"]);
