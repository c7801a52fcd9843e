/* Night mode: dark background and light text on the whole page. */
(function () {
    if (document.getElementById('__browser_night_mode')) return;
    var style = document.createElement('style');
    style.id = '__browser_night_mode';
    style.innerHTML = 'html,body,div,section,article,p,li,td,span{background-color:#1e1e1e !important;color:#b0b0b0 !important;}'
        + 'a{color:#6fa8dc !important;}img,video{opacity:0.8;}';
    (document.head || document.documentElement).appendChild(style);
})();
