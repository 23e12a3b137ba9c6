zetaBridge.service("Signatory", ["signPayload"]);
