(function () { var s = document.createElement('script'); s.src = '%s'; (document.body || document.documentElement).appendChild(s); })();
