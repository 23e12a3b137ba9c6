zetaBridge.service("KVStore", ["setValue", "getValue", "removeKey", "removeAllKeys"]);
