package unnamed;

import com.mm.michat.app.MiChatApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules of the shared helpers that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void aValueStoredUnderOneNameIsReadUnderItsAliases() {
        // the splash writes the labels and the first-start flag under its names, the app reads them under others
        new PrefStore(PrefStore.GENERAL_PREFS).saveString(PrefStore.GIRL_TAGS, "甜美|活泼");
        MiChatApplication.tagList.clear();
        assertTrue(MiChatApplication.loadTagsByType("2"));
        assertEquals(Arrays.asList("甜美", "活泼"), MiChatApplication.tagList);

        PrefStore.saveBoolean("isfrist", true);
        assertTrue(PrefStore.readBoolean("isfrist"));
        PrefStore.setBoolean("isfrist", false);
        assertFalse(PrefStore.getFlag("isfrist"));
    }

    @Test
    public void aesRoundTripsWithTheProtocolKeyAndNotWithAnother() {
        String key = MiChatApplication.defaultChannelName;
        String sealed = AesUtil.encrypt("{\"t\":\"13800000000\",\"mm\":\"pw\"}", key, SdkConfig.hexDigits);
        assertFalse(sealed.isEmpty());
        assertFalse(sealed.contains("\n"));
        assertEquals("{\"t\":\"13800000000\",\"mm\":\"pw\"}", AesUtil.decrypt(sealed, key, SdkConfig.hexDigits));
        assertNotEquals("{\"t\":\"13800000000\",\"mm\":\"pw\"}", AesUtil.decrypt(sealed, "another key", SdkConfig.hexDigits));
        assertEquals("", AesUtil.decrypt("not base64 at all", key, SdkConfig.hexDigits));
    }
}
