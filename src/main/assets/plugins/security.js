zetaBridge.service("Security", ["isDeviceLockSupported", "isDeviceLockEnabled", "enableDeviceLock", "disableDeviceLock"]);
