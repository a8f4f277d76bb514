package unnamed;

import android.app.Dialog;
import android.os.Looper;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;
import com.mm.michat.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void theWeChatLoginResultReachesTheLoginScreenOnTheOneBus() {
        Robolectric.buildActivity(SplashActivity2.class).create();   // the start, as a phone runs it
        RegisterUserActivity4 login = Robolectric.buildActivity(RegisterUserActivity4.class).setup().get();
        LoadingDialog.show(login, "登录中");                         // waiting for WeChat's answer
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());

        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        wx.onResp(cancelled);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(waiting.isShowing());
        assertTrue(wx.isFinishing());
    }
}
