zetaBridge.service("Shophook", ["getShophookConfig"]);
