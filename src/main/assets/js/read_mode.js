/* Read mode: finds the article text of the page (the block with the most paragraphs and at least
   500 characters) and hands it to window.browser.onReadContentFound(title, html, false), as
   escaped text with <br> line breaks. browser_next() opens the page's "next chapter" link, whose
   text is then found the same way. */
window.browser_next = function () {
    var links = document.querySelectorAll('a[href]');
    for (var i = 0; i < links.length; i++) {
        var text = (links[i].innerText || '').replace(/\s/g, '');
        if (/下一章|下一页|下一节|next/i.test(text)) {
            location.href = links[i].href;
            return;
        }
    }
};
(function () {
    var find = function () {
        if (!window.browser || window.__browserReadMode) return;
        window.__browserReadMode = true;
        var best = null, bestScore = 0;
        var blocks = document.querySelectorAll('div,article,section,td');
        for (var i = 0; i < blocks.length; i++) {
            var b = blocks[i], score = 0;
            for (var c = b.firstChild; c; c = c.nextSibling) {
                if (c.nodeName === 'P' || c.nodeName === 'BR') score++;
            }
            if (score > bestScore) {
                bestScore = score;
                best = b;
            }
        }
        if (!best) return;
        var text = best.innerText || '';
        if (text.replace(/\s/g, '').length < 500) return;
        var html = text.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;')
            .replace(/\n+/g, '<br>');
        window.browser.onReadContentFound(document.title, html, false);
    };
    /* the script is run when the page starts, its text is there once it has loaded */
    if (document.readyState === 'complete') {
        try { find(); } catch (e) {}
    } else {
        window.addEventListener('load', find);
    }
})();
