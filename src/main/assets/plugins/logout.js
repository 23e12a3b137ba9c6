zetaBridge.service("Logout", ["logoutUser", "logoutAllSessions"]);
