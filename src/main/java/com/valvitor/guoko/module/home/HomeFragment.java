/*
 * Builds a four-column grid of two shortcut links and opens the matching activity when one is
 * tapped. The links list and mTargets are parallel, because the click handler indexes mTargets by
 * the tapped position. Adding a link means adding its activity at the same index; otherwise a tap
 * on the new link indexes past the array's end.
 */
package com.valvitor.guoko.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitor.guoko.R;
import com.valvitor.guoko.module.likebuy.activity.LikeBuyActivity;
import com.valvitor.guoko.module.product.SalePriductListActivity;
import com.valvitor.guoko.module.user.adapter.MeLinksRedAdapter;
import com.valvitor.guoko.shared.basic.BaseFragment;
import com.valvitor.guoko.shared.bean.MeLinkModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: shortcut rows to the screens that have no other way in.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Order matters here. Position 0 (助力购) opens LikeBuyActivity and position 1 (特卖) opens
     * SalePriductListActivity.
     */
    private final Class<?>[] mTargets = {LikeBuyActivity.class, SalePriductListActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_links, container, false);
        List<MeLinkModel> links = new ArrayList<>();
        links.add(newLink("助力购", R.drawable.ic_link_likebuy));
        links.add(newLink("特卖", R.drawable.ic_link_sale));
        MeLinksRedAdapter adapter = new MeLinksRedAdapter(links);
        // Row i opens mTargets[i].
        adapter.setOnItemClickListener((a, v, position) -> startActivity(new Intent(getContext(), mTargets[position])));
        RecyclerView recyclerView = view.findViewById(R.id.rvLinks);
        // With four columns per row, both links fit on the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Creates a link model with only its title and icon set; every other field keeps its Java
     * default.
     */
    private MeLinkModel newLink(String title, int iconRes) {
        MeLinkModel link = new MeLinkModel();
        link.title = title;
        link.iconRes = iconRes;
        return link;
    }
}
