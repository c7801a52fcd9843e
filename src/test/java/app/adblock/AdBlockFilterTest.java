package app.adblock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Requests to listed ad hosts (and their subdomains) and with listed keywords are blocked. */
@RunWith(RobolectricTestRunner.class)
public class AdBlockFilterTest {

    @Test
    public void blocksListedHostsAndKeywords() throws Exception {
        new LoadAdBlockListTask(RuntimeEnvironment.getApplication()).run();

        assertTrue(AdBlockFilter.isAdUrl("https://pos.baidu.com/s?id=1"));
        assertTrue(AdBlockFilter.isAdUrl("https://stats.g.doubleclick.net/r/collect"));
        assertTrue(AdBlockFilter.isAdUrl("https://img.example.com/adv/banner_1.png"));
        assertFalse(AdBlockFilter.isAdUrl("https://www.example.com/index.html"));

        int before = PreferenceHelper.getInteger("ad_block_num", 0);
        assertEquals(-1, AdBlockFilter.createBlankResponse().getData().read());
        assertEquals(before + 1, PreferenceHelper.getInteger("ad_block_num", 0));
    }
}
