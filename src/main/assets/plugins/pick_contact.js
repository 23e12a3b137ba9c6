zetaBridge.service("ContactPicker", ["pickContact"]);
