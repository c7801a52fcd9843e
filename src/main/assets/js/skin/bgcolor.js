/* Page background colour (eye care): window.wkchangeBackground.changeBgColor(colour) paints the
   page, resetDefault() takes it off. The value of the script is true once it is ready. */
(function () {
    if (!window.wkchangeBackground) {
        window.wkchangeBackground = {
            changeBgColor: function (color) {
                var style = document.getElementById('__browser_bg_color');
                if (!style) {
                    style = document.createElement('style');
                    style.id = '__browser_bg_color';
                    (document.head || document.documentElement).appendChild(style);
                }
                style.innerHTML = 'html,body,div,section,article{background-color:' + color + ' !important;}';
            },
            resetDefault: function () {
                var style = document.getElementById('__browser_bg_color');
                if (style && style.parentNode) style.parentNode.removeChild(style);
            }
        };
    }
})();
true;
