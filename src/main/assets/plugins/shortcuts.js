zetaBridge.service("Shortcuts", ["getAllShortcuts", "addShortcut"]);
