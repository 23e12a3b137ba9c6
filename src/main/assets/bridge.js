// The page side of the app's JS bridge. zetaBridge.ask(service, action, args) hands the call to the
// app's "_zetaNative" interface (exec) and gives a Promise of the app's answer, which the app posts
// back through zetaBridge.callbacksFromNative([{callbackId, isSuccess, arg}]). The app's events
// reach the listeners added with zetaBridge.addEventListener(type, listener).
(function (window) {
  if (window.zetaBridge) {
    return;
  }
  var pending = {};
  var lastId = 0;
  var listeners = {};
  var bridge = {
    ask: function (service, action, args) {
      return new Promise(function (resolve, reject) {
        var callbackId = service + "." + action + "." + (++lastId);
        pending[callbackId] = {resolve: resolve, reject: reject};
        window._zetaNative.exec(service, action, JSON.stringify(args === undefined ? {} : args), callbackId);
      });
    },
    callbacksFromNative: function (messages) {
      messages.forEach(function (message) {
        var call = pending[message.callbackId];
        if (call) {
          delete pending[message.callbackId];
          (message.isSuccess ? call.resolve : call.reject)(message.arg);
        }
      });
    },
    addEventListener: function (type, listener) {
      (listeners[type] = listeners[type] || []).push(listener);
    },
    dispatchEvent: function (type, args) {
      (listeners[type] || []).forEach(function (listener) {
        listener(args);
      });
    },
    // A plugin module: zetaBridge.<name>.<action>(args) asks the service for the action.
    service: function (name, actions) {
      var module = {};
      actions.forEach(function (action) {
        module[action] = function (args) {
          return bridge.ask(name, action, args);
        };
      });
      bridge[name] = module;
    }
  };
  window.zetaBridge = bridge;
})(window);
