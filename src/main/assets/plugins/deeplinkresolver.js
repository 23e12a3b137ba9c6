zetaBridge.service("DeeplinkResolver", ["invokeDeeplink"]);
