package com.brasanix.getlikesinstant.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brasanix.getlikesinstant.R;

/** Shows the app's privacy policy. */
public class PrivacyPolicy extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView policy = new TextView(inflater.getContext());
        policy.setPadding(40, 40, 40, 40);
        policy.setText(R.string.privacy_text);
        return policy;
    }
}
