package com.valvitor.guoko.shared.basic;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.MyStatus;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IUserService;
import com.valvitor.guoko.shared.util.SessionUtil;

import io.reactivex.functions.Consumer;

/**
 * Common superclass of the screens. It puts the app's header (back arrow, title, right icon) above
 * the content; the header stays hidden until setTitle, setLeftBlack or getHeaderLayout is used.
 */
public class BaseActivity extends FragmentActivity {
    private View mHeaderView;
    private HeaderLayout mHeaderLayout;

    /**
     * Wraps the layout in a vertical LinearLayout under the header; the content takes the rest.
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mHeaderView = getLayoutInflater().inflate(R.layout.view_header, root, false);
        root.addView(mHeaderView);
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        mHeaderLayout = new HeaderLayout(mHeaderView);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        ((TextView) mHeaderView.findViewById(R.id.baseHeaderTitle)).setText(title);
        mHeaderView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the black back arrow, which closes the screen.
     */
    public void setLeftBlack() {
        View back = mHeaderView.findViewById(R.id.baseHeaderBack);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        mHeaderView.setVisibility(View.VISIBLE);
    }

    public HeaderLayout getHeaderLayout() {
        mHeaderView.setVisibility(View.VISIBLE);
        return mHeaderLayout;
    }

    /**
     * Fetches the message counts when logged in and hands them to newMystatusConsumer.
     */
    public void updateMystatus() {
        if (!SessionUtil.getInstance().isLogin()) return;
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getMyStatus(),
                new BaseRequestListener<MyStatus>() {
                    @Override
                    public void onSuccess(MyStatus status) {
                        try {
                            newMystatusConsumer().accept(status);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /**
     * Receives the result of updateMystatus; does nothing unless a screen overrides it.
     */
    public Consumer<MyStatus> newMystatusConsumer() {
        return status -> {
        };
    }

    /**
     * The right icon of the header; it is hidden until an image is set.
     */
    public static class HeaderLayout {
        private ImageView mRight;

        HeaderLayout(View header) {
            mRight = header.findViewById(R.id.baseHeaderRight);
        }

        public void setRightDrawable(int resId) {
            mRight.setImageResource(resId);
            mRight.setVisibility(View.VISIBLE);
        }

        public void setOnRightClickListener(View.OnClickListener listener) {
            mRight.setOnClickListener(listener);
        }

        /**
         * The view popups are placed against.
         */
        public View getRightAnchor() {
            return mRight;
        }
    }
}
