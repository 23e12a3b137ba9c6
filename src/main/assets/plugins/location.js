zetaBridge.service("Location", ["getLocation"]);
