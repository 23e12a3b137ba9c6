zetaBridge.service("UIHooks", ["showTemplate", "hideTemplate"]);
