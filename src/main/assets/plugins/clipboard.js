zetaBridge.service("Clipboard", ["copyToClipboard"]);
