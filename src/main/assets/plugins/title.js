zetaBridge.service("Title", ["setTitle"]);
