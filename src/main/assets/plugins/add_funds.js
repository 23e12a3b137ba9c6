zetaBridge.service("FundsAdder", ["addFunds"]);
