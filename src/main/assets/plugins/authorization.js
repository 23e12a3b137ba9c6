zetaBridge.service("Authorization", ["getAuthToken"]);
