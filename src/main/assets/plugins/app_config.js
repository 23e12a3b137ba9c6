zetaBridge.service("AppConfigCollectionItem", ["getAppConfig"]);
