/*
 * Tests of the phone message service through the Phone fixture. The service first greets each
 * bound phone with a type-2 reply, then answers a bind (type 1) with type 1 and a heartbeat (type
 * 2) with type 2. A boot broadcast starts PollingPhoneMsgService.
 */
package com.bramerix.hsp4tv.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindMessagesTest {

    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone();
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    @Test
    public void theServiceGreetsEachBoundPhoneAndAnswersBindAndHeartbeat() throws Exception {
        // Waiting for u2's single reply marks the greetings as sent. u1's last reply is then
        // expected to be its type-2 greeting.
        Await.until(() -> phone.replies("hsp_u2").size() == 1);
        assertEquals(2, phone.lastReply("hsp_u1").getType());
        phone.send("hsp_u1", Phone.message(1));
        assertEquals(1, phone.lastReply("hsp_u1").getType());
        phone.send("hsp_u1", Phone.message(2));
        assertEquals(2, phone.lastReply("hsp_u1").getType());
    }

    @Test
    public void theBootBroadcastStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The receiver runs on the main looper, so it must be idled before the started service can
        // be read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(PollingPhoneMsgService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
