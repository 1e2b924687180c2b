/*
 * Sends the phone and password field values to IUserService.login on each button tap. On success
 * the user is saved in SessionUtil before loginSuccess is posted, so a subscriber that reads the
 * session finds the user already set. The screen closes last.
 */
package com.valvitor.guoko.module.user;

import android.os.Bundle;
import android.widget.EditText;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.basic.BaseActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.User;
import com.valvitor.guoko.shared.bean.event.EventMessage;
import com.valvitor.guoko.shared.constant.Event;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IUserService;
import com.valvitor.guoko.shared.util.SessionUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Login by phone and password. On success the user is stored, loginSuccess is posted and the
 * screen closes; a failure shows the server's message.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        setLeftBlack();
        EditText phoneEt = findViewById(R.id.etPhone);
        EditText passwordEt = findViewById(R.id.etPassword);
        // The fields are read when the button is tapped, not when the screen is built. Each tap
        // starts its own request, and empty fields are sent as empty strings.
        findViewById(R.id.btnLogin).setOnClickListener(v -> APIManager.startRequest(
                ServiceManager.getInstance().createService(IUserService.class)
                        .login(phoneEt.getText().toString(), passwordEt.getText().toString()),
                new BaseRequestListener<User>(this) {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        SessionUtil.getInstance().setLoginUser(user);
                        EventBus.getDefault().post(new EventMessage(Event.loginSuccess));
                        finish();
                    }
                }));
    }
}
