zetaBridge.service("UserPhoneNumbers", ["getUserPhoneNumbers"]);
