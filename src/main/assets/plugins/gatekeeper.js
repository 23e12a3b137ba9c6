zetaBridge.service("Gatekeeper", ["getGatekeeperValue"]);
