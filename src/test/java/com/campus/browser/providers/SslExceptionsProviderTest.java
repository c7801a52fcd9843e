package com.campus.browser.providers;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SSL error dialog's "remember my choice": SslExceptionHelper keeps one row per host in the
 * provider the manifest declares, and the next error on that host reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class SslExceptionsProviderTest {

    @Test
    public void choiceIsRememberedPerHost() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals(0, SslExceptionHelper.queryAllowState(resolver, "expired.badssl.com"));

        SslExceptionHelper.saveSslException(resolver, "expired.badssl.com", 4, true);
        assertEquals(1, SslExceptionHelper.queryAllowState(resolver, "expired.badssl.com"));

        SslExceptionHelper.saveSslException(resolver, "expired.badssl.com", 4, false);
        assertEquals(2, SslExceptionHelper.queryAllowState(resolver, "expired.badssl.com"));
        assertEquals(0, SslExceptionHelper.queryAllowState(resolver, "self-signed.badssl.com"));
    }
}
