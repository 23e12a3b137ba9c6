// Key-value store for templates, over the Java helper bound as kvStoreHelper.
//
// KVStore.setValue / getValue / removeKey / removeAllKeys read and write the app's stores; scope
// names one of them ("Zapp", "Application" or "Persistence").
//
// privateStore is the private map of a render: the engine assigns it before the template runs
// (privateStore = {...}) and reads it back through kvStoreHelper.getStoredPrivateMap() afterwards.
// Assigning it, and every run of a compiled template, hands the map (as JSON of string values) back
// to the helper, so what a template changed in privateStore is what the engine reads back.
var KVStore = (function (global) {
    var helper = global.kvStoreHelper;
    var privateValues = {};

    function storePrivateMap() {
        var values = {};
        for (var key in privateValues) {
            if (Object.prototype.hasOwnProperty.call(privateValues, key) && privateValues[key] != null) {
                values[key] = String(privateValues[key]);
            }
        }
        helper.storePrivateMap(JSON.stringify(values));
    }

    Object.defineProperty(global, 'privateStore', {
        get: function () { return privateValues; },
        set: function (values) {
            privateValues = values || {};
            storePrivateMap();
        },
        configurable: true
    });

    // A compiled template hands the private map back after each run.
    if (global._ && typeof global._.template === 'function') {
        var template = global._.template;
        global._.template = function () {
            var compiled = template.apply(this, arguments);
            var run = function () {
                var result = compiled.apply(this, arguments);
                storePrivateMap();
                return result;
            };
            run.source = compiled.source;
            return run;
        };
    }

    return {
        setValue: function (key, value, scope) { helper.setValue(key, value, scope); },
        getValue: function (key, scope) { return helper.getValue(key, scope); },
        removeKey: function (key, scope) { helper.removeKey(key, scope); },
        removeAllKeys: function (scope) { helper.removeAllKeys(scope); }
    };
})(this);
