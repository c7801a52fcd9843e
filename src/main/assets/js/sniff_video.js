/* Video sniffing: hands the page's video addresses to window.browser.onResourceSniffer as
   [{title, url}]. */
(function () {
    var sniff = function () {
        if (!window.browser) return;
        var list = [], seen = {};
        var add = function (url) {
            if (url && url.indexOf('blob:') !== 0 && !seen[url]) {
                seen[url] = true;
                list.push({title: document.title || url, url: url});
            }
        };
        var videos = document.querySelectorAll('video,video source');
        for (var i = 0; i < videos.length; i++) add(videos[i].src || videos[i].getAttribute('src'));
        var links = document.querySelectorAll('a[href]');
        var exts = ['.mp4', '.3gp', '.3gpp', '.avi', '.mkv', '.m3u8', '.webm'];
        for (var j = 0; j < links.length; j++) {
            var href = links[j].href.split('?')[0].toLowerCase();
            for (var k = 0; k < exts.length; k++) {
                if (href.length > exts[k].length && href.lastIndexOf(exts[k]) === href.length - exts[k].length) add(links[j].href);
            }
        }
        if (list.length > 0) window.browser.onResourceSniffer(JSON.stringify(list));
    };
    /* the script is run when the page starts, its videos are there once it has loaded */
    if (document.readyState === 'complete') {
        try { sniff(); } catch (e) {}
    } else {
        window.addEventListener('load', sniff);
    }
})();
