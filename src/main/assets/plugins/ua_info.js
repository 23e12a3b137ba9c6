zetaBridge.service("UAInfo", ["getUAInfo"]);
