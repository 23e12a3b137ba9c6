zetaBridge.service("Localisation", ["getTranslation"]);
