zetaBridge.service("UserProfile", ["getUserProfile", "requestUserProfile"]);
