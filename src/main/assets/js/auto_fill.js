/* Fills saved passwords and offers to save typed ones, through window.browser
   (getValue / confirmSavePassword of WebJsBridge). The key is host + field name. */
(function () {
    var fill = function () {
        if (!window.browser || window.__browserAutoFill) return;
        window.__browserAutoFill = true;
        var inputs = document.querySelectorAll('input[type=password]');
        for (var i = 0; i < inputs.length; i++) {
            (function (input) {
                var key = location.host + '_' + (input.name || input.id || 'password');
                var saved = window.browser.getValue(key);
                if (saved && !input.value) input.value = saved;
                if (input.form) {
                    input.form.addEventListener('submit', function () {
                        if (input.value) window.browser.confirmSavePassword(key, input.value);
                    });
                }
            })(inputs[i]);
        }
    };
    /* the script is run when the page starts, its forms are there once it has loaded */
    if (document.readyState === 'complete') {
        try { fill(); } catch (e) {}
    } else {
        window.addEventListener('load', fill);
    }
})();
