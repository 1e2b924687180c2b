/*
 * Checks login against the test server. The test subscribes to the default EventBus for its length
 * and records each event. A helper opens the login screen, types a phone and password, and taps
 * login. A right password must close the screen, store the nickname and a non-empty token, and
 * post one login-success event. A wrong one must show the server's message, keep the screen open,
 * leave no session and post no event.
 */
package com.valvitor.guoko.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.valvitor.guoko.R;
import com.valvitor.guoko.TestServer;
import com.valvitor.guoko.shared.bean.event.EventMessage;
import com.valvitor.guoko.shared.constant.Event;
import com.valvitor.guoko.shared.util.SessionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Filled by onEvent and compared as a string, so both the order and the count of events are
     * checked.
     */
    private final List<Event> mEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        mEvents.add(message.getEvent());
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is a process-wide instance, so this object must be unregistered
        // before the next test registers a new one.
        EventBus.getDefault().unregister(this);
        TestServer.stop();
    }

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void rightPasswordLogsInAndCloses() throws Exception {
        LoginActivity activity = login("13800000001", "123456");
        TestServer.waitFor("the screen to close", activity::isFinishing);
        assertEquals("果小可", SessionUtil.getInstance().getLoginUser().nickName);
        assertTrue(SessionUtil.getInstance().getLoginUser().token.length() > 0);
        assertEquals("[loginSuccess]", mEvents.toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = login("13800000001", "654321");
        TestServer.waitFor("the message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionUtil.getInstance().isLogin());
        assertFalse(activity.isFinishing());
        assertTrue(mEvents.isEmpty());
    }
}
