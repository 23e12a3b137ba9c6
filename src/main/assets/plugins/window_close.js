zetaBridge.service("WindowClosePlugin", ["closeWindow"]);
