/* MRAID 3.0 for the ad's page: window.mraid for the creative, over the SDK's "mraidBridge"
   (ad.render.video.MraidBridge); the SDK sends events through window.mraidController.triggerEvent.
   The SDK reads this file with its line breaks removed, so every statement ends with a semicolon
   and comments use this form only. */
(function () {
    var bridge = window.mraidBridge;
    var listeners = {};
    function parsed(text) {
        try { return JSON.parse(text); } catch (e) { return {}; }
    }
    window.mraidController = {
        triggerEvent: function (event, args) {
            var list = (listeners[event] || []).slice();
            for (var i = 0; i < list.length; i++) {
                try { list[i].apply(null, args || []); } catch (e) { }
            }
        }
    };
    window.mraid = {
        getVersion: function () { return bridge.getVersion(); },
        addEventListener: function (event, listener) {
            (listeners[event] = listeners[event] || []).push(listener);
        },
        removeEventListener: function (event, listener) {
            var list = listeners[event] || [];
            for (var i = list.length - 1; i >= 0; i--) {
                if (!listener || list[i] === listener) { list.splice(i, 1); }
            }
        },
        getState: function () { return bridge.getState(); },
        isViewable: function () { return bridge.isViewable(); },
        getPlacementType: function () { return bridge.getPlacementType(); },
        getCurrentPosition: function () { return parsed(bridge.getCurrentPosition()); },
        getDefaultPosition: function () { return parsed(bridge.getDefaultPosition()); },
        getMaxSize: function () { return parsed(bridge.getMaxSize()); },
        getScreenSize: function () { return parsed(bridge.getScreenSize()); },
        getExpandProperties: function () { return parsed(bridge.getExpandProperties()); },
        getOrientationProperties: function () { return parsed(bridge.getOrientationProperties()); },
        setOrientationProperties: function (properties) {
            bridge.setOrientationProperties(JSON.stringify(properties));
        },
        getCurrentAppOrientation: function () { return parsed(bridge.getCurrentAppOrientation()); },
        supports: function (feature) { return bridge.supports(feature); },
        useCustomClose: function (custom) { bridge.useCustomClose(!!custom); },
        open: function (url) { bridge.open(url); },
        playVideo: function (url) { bridge.playVideo(url); },
        close: function () { bridge.close(); },
        unload: function () { bridge.unload(); },
        resize: function () { return bridge.resize(); },
        adLoaded: function () { bridge.adLoaded(); },
        fallback: function () { bridge.fallback(); }
    };
})();
