zetaBridge.service("SmsReader", ["getSms"]);
