// console for scripts run in the templating engine: each level hands its message to the Java
// console helper bound as consoleHelper (log, debug, info, warn, error), which logs it.
var console = (function (helper) {
    function text(args) {
        var parts = [];
        for (var i = 0; i < args.length; i++) {
            var arg = args[i];
            if (typeof arg === 'string') {
                parts.push(arg);
            } else if (arg instanceof Error) {
                parts.push(String(arg));
            } else {
                var json = JSON.stringify(arg);
                parts.push(json === undefined ? String(arg) : json);
            }
        }
        return parts.join(' ');
    }

    return {
        log: function () { helper.log(text(arguments)); },
        debug: function () { helper.debug(text(arguments)); },
        info: function () { helper.info(text(arguments)); },
        warn: function () { helper.warn(text(arguments)); },
        error: function () { helper.error(text(arguments)); }
    };
})(consoleHelper);
