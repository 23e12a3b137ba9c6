zetaBridge.service("AddressPicker", ["getAddress"]);
