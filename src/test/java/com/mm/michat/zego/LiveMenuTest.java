package com.mm.michat.zego;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.mm.michat.R;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import unnamed.MixStreamManager;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The room's "more" menu commands not tried elsewhere (LiveDialogsTest, LiveRanksTest): the anchor's beauty. */
@RunWith(RobolectricTestRunner.class)
public class LiveMenuTest extends LiveRooms {

    @Test
    public void theAnchorsMenuOpensTheBeautyPanelAndItsSliderReachesTheRendererOfTheStream() throws Exception {
        home();
        backend.certify(UserSession.getUserid(), "1");
        final ZegoLiveActivity live = startsLive(liveTab(home()));
        opened.add(live);
        // the room's panel, on the room's page
        final View panel = live.findViewById(R.id.view_pager).findViewById(R.id.mybeautyview);
        assertFalse(panel.isShown());
        settle(1100);
        assertTrue(live.findViewById(R.id.fl_menu).performClick());
        assertTrue(awaitDialogView(live, "live_menu").findViewById(R.id.ll_anchor_beauty).performClick());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return panel.isShown();
            }
        }));
        // the user slides the blur down: the beauty renderer takes it
        ((SeekBar) ((ViewGroup) panel).getChildAt(0)).setProgress(20);
        assertEquals(0.2f, MixStreamManager.getInstance().getFURenderer().getBlurLevel(), 0.001f);
    }
}
