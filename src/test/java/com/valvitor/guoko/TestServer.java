package com.valvitor.guoko;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvitor.guoko.shared.bean.User;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IUserService;
import com.valvitor.guoko.shared.util.SessionUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Starts a fresh stand-in server for each test on one fixed port, which the app's API base URL
 * setting points at, and lets a test wait for answers while the main looper runs.
 */
public final class TestServer {
    public static final int PORT = Integer.getInteger("test.shop.port", 18900);
    private static ShopServer sServer;

    static {
        System.setProperty("guoko.api.url", "http://localhost:" + PORT + "/");
    }

    public static void start() throws Exception {
        stop();
        sServer = ShopServer.start(PORT);
    }

    public static void stop() {
        // ButterKnife turns clicks back on through the main looper, for every later test as well.
        shadowOf(Looper.getMainLooper()).idle();
        if (sServer != null) sServer.stop();
        sServer = null;
    }

    /** Logs the user in through the server, as LoginActivity does, and stores the session. */
    public static User login(String phone) {
        User user = ServiceManager.getInstance().createService(IUserService.class)
                .login(phone, "123456").blockingFirst().data;
        SessionUtil.getInstance().setLoginUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets requests in flight finish for the given time, the main looper's clock running along. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
