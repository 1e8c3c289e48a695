package com.brasanix.getlikesinstant.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brasanix.getlikesinstant.R;
import com.brasanix.getlikesinstant.Util.Const;
import com.brasanix.getlikesinstant.ui.MainActivity;
import com.google.android.material.tabs.TabLayout;

/** Get Likes, in tabs: 0 how it works, 1 the user's coins, 2 coin packs; it opens on the one given. */
public class MainFragment extends Fragment implements TabLayout.OnTabSelectedListener {

    private int tab;
    private TextView info;
    private ListView packs;

    public MainFragment() {
        this(0);
    }

    public MainFragment(int tab) {
        this.tab = tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        info = view.findViewById(R.id.tv_info);
        packs = view.findViewById(R.id.lv_packs);
        String[] productIds = getResources().getStringArray(R.array.coin_pack_ids);
        packs.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.coin_pack_labels)));
        packs.setOnItemClickListener((parent, item, position, id) ->
                ((MainActivity) requireActivity()).purchaseCoin(productIds[position]));

        TabLayout tabs = view.findViewById(R.id.tabs);
        for (int title : new int[]{R.string.how_it_works, R.string.get_likes, R.string.buy_coins}) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.getTabAt(tab).select();
        show(tab);
        tabs.addOnTabSelectedListener(this);
        return view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab selected) {
        show(selected.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab unselected) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab reselected) {
    }

    private void show(int position) {
        tab = position;
        info.setText(position == 0 ? getString(R.string.how_it_works_text) : getString(R.string.your_coins, Const.total_coin));
        info.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
        packs.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }
}
