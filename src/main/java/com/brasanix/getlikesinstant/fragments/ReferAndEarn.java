package com.brasanix.getlikesinstant.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brasanix.getlikesinstant.R;
import com.brasanix.getlikesinstant.Util.Const;

/** Shows the user's referral code and shares the app's link with it. */
public class ReferAndEarn extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer, container, false);
        TextView code = view.findViewById(R.id.tv_code);
        code.setText(Const.ds_user_id);
        view.findViewById(R.id.btn_share).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, Const.shareURL, Const.ds_user_id));
            startActivity(Intent.createChooser(intent, getString(R.string.refer)));
        });
        return view;
    }
}
