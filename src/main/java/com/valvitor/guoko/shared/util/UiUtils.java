package com.valvitor.guoko.shared.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valvitor.guoko.module.user.LoginActivity;

/**
 * Login check and RecyclerView helpers.
 */
public class UiUtils {

    /**
     * True when logged in; otherwise opens LoginActivity and answers false.
     */
    public static boolean checkUserLogin(Context context) {
        if (SessionUtil.getInstance().isLogin()) return true;
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }

    /**
     * Shows fab once the first visible row is at position minPosition or later; a tap on it
     * scrolls back to the top. The list needs a LinearLayoutManager.
     */
    public static void setRVScrollFab(final RecyclerView recyclerView, final ImageView fab, final int minPosition) {
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(v -> recyclerView.scrollToPosition(0));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int first = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
                fab.setVisibility(first >= minPosition ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static void configRecycleView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }
}
