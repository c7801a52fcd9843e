/* Ad marking: removeAdElementAndSaveInfo(url, type, y) hides the page elements that show the
   given address (type "1" images, else links). With a touch position (y != "0", the long-press
   menu) the rule is reported through window.browser.addAdBlockRule, or notifyNotFindAd when
   nothing matched. Saved rules are replayed with y "0". */
window.removeAdElementAndSaveInfo = function (url, type, y) {
    if (document.readyState !== 'complete') {
        /* saved rules are replayed when the page starts: they apply once it has loaded */
        window.addEventListener('load', function () { window.removeAdElementAndSaveInfo(url, type, y); });
        return;
    }
    try {
        if (!url || url === 'null') return;
        var found = 0;
        var nodes = document.querySelectorAll(type === '1' ? 'img,video,iframe' : 'a,iframe,img');
        for (var i = 0; i < nodes.length; i++) {
            var n = nodes[i];
            var address = n.src || n.href || n.getAttribute('src') || n.getAttribute('href');
            if (address && (address === url || address.indexOf(url) >= 0)) {
                n.style.display = 'none';
                found++;
            }
        }
        if (y !== '0' && window.browser) {
            if (found > 0) {
                window.browser.addAdBlockRule(location.host, url);
            } else {
                window.browser.notifyNotFindAd();
            }
        }
    } catch (e) {}
};
