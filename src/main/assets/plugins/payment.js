zetaBridge.service("Payment", ["generateAuthCredential"]);
