/* Stand-in for the IAB Open Measurement service script that the OM SDK puts into ad pages: it
   records the session events that the page is told about instead of measuring. The SDK reads this
   file with its line breaks removed. */
(function () {
    var events = [];
    window.omidSessionInterface = window.omidSessionInterface || {
        events: events,
        registerEvent: function (type, data) { events.push({ type: type, data: data }); }
    };
})();
