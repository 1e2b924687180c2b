/*
 * Lists four message rows built from the parallel TITLES and ICONS arrays. Each time the fragment
 * resumes with a logged-in session, it fetches MyStatus to fill the badge counts. The counts array
 * in the callback follows the order of TITLES, so row i's badge takes counts[i]. onCreateView runs
 * before onResume, so the adapter exists when the callback uses it.
 */
package com.valvitor.guoko.module.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitor.guoko.R;
import com.valvitor.guoko.module.user.adapter.MeLinksAdapter;
import com.valvitor.guoko.shared.basic.BaseFragment;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.MeLinkModel;
import com.valvitor.guoko.shared.bean.MyStatus;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IUserService;
import com.valvitor.guoko.shared.util.SessionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre: notes, messages, chat and interactive rows, each with its MyStatus count as badge.
 */
public class MessageFragment extends BaseFragment {
    /**
     * The row order here fixes the order of ICONS and of the counts read in onResume.
     */
    private static final String[] TITLES = {"通知", "消息", "聊天", "互动"};
    private static final int[] ICONS = {R.drawable.ic_link_notes, R.drawable.ic_link_message,
            R.drawable.ic_link_chat, R.drawable.ic_link_interactive};

    private MeLinksAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_links, container, false);
        List<MeLinkModel> links = new ArrayList<>();
        // ICONS is read with the same index, so it needs at least as many entries as TITLES.
        for (int i = 0; i < TITLES.length; i++) {
            MeLinkModel link = new MeLinkModel();
            link.title = TITLES[i];
            link.iconRes = ICONS[i];
            links.add(link);
        }
        mAdapter = new MeLinksAdapter(links);
        RecyclerView recyclerView = view.findViewById(R.id.rvLinks);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counts need a user; logged out the badges stay as they are.
        if (SessionUtil.getInstance().isLogin()) {
            APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getMyStatus(),
                    new BaseRequestListener<MyStatus>() {
                        @Override
                        public void onSuccess(MyStatus status) {
                            super.onSuccess(status);
                            // Badges are written into the models the adapter already holds. For
                            // example, a notesCount of 3 puts 3 on the 通知 row.
                            int[] counts = {status.notesCount, status.messageCount, status.chatCount, status.interactiveCount};
                            for (int i = 0; i < counts.length; i++) {
                                mAdapter.getData().get(i).badge = counts[i];
                            }
                            // The list is refreshed once, after all four badges are set, rather
                            // than once per row.
                            mAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }
}
