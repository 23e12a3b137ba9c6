zetaBridge.service("WindowAttributes", ["setScreenAttributes", "getScreenAttributes"]);
