zetaBridge.service("PhotoPicker", ["getPhoto"]);
