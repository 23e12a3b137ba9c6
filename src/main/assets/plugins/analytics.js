zetaBridge.service("Analytics", ["reportEvent"]);
