/* Answer of the marked script address that inject.js adds (MixedWebView.shouldInterceptRequest);
   the remote ad config fills the floating slot, and without one nothing is shown. */
