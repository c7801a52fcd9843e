/* Day mode: takes the night-mode style off the page again. */
(function () {
    var style = document.getElementById('__browser_night_mode');
    if (style && style.parentNode) style.parentNode.removeChild(style);
})();
