/*
 * Checks how APIManager.startRequest routes a request's outcome to a BaseRequestListener. A server
 * refusal and a socket time-out both reach onError with a message that is also shown as a toast. A
 * success reaches onSuccess with the unwrapped data. In each case onComplete comes last. The
 * request helper records the callbacks in call order.
 */
package com.valvitor.guoko.shared.manager;

import static org.junit.Assert.assertEquals;

import com.valvitor.guoko.TestServer;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.MyStatus;
import com.valvitor.guoko.shared.bean.api.RequestResult;
import com.valvitor.guoko.shared.service.contract.IUserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class APIManagerTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Records the callbacks in order. */
    private static <T> List<String> request(Observable<RequestResult<T>> observable) throws InterruptedException {
        List<String> calls = new ArrayList<>();
        APIManager.startRequest(observable, new BaseRequestListener<T>() {
            @Override
            public void onSuccess(T data) {
                calls.add("success");
            }

            @Override
            public void onError(Throwable e) {
                // The base handler still runs before the error is recorded.
                super.onError(e);
                calls.add("error " + e.getMessage());
            }

            @Override
            public void onComplete() {
                calls.add("complete");
            }
        });
        // Waits for complete, which each case expects last; a request that never completes makes
        // this wait fail.
        TestServer.waitFor("the request to end", () -> calls.contains("complete"));
        // settle(0) lets work already queued run, so a callback posted after complete would still
        // show in the list.
        TestServer.settle(0);
        return calls;
    }

    @Test
    public void failuresReachOnErrorWithTheirMessage() throws Exception {
        // A failed envelope: the server refuses the logged-out user.
        Observable<RequestResult<MyStatus>> status = ServiceManager.getInstance().createService(IUserService.class).getMyStatus();
        assertEquals("[error 请先登录, complete]", request(status).toString());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // A socket time-out becomes "请求超时".
        assertEquals("[error 请求超时, complete]",
                request(Observable.<RequestResult<Object>>error(new SocketTimeoutException())).toString());
        assertEquals("请求超时", ShadowToast.getTextOfLatestToast());

        // A success is unwrapped.
        assertEquals("[success, complete]", request(ServiceManager.getInstance().createService(IUserService.class)
                .login("13800000001", "123456")).toString());
    }
}
