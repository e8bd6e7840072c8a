/*
 * Builds the settings page from root_preferences, forwards the debug switch into the shared
 * MainViewModel and shows the app's version name. It also puts a bar above the list whose back
 * icon sets the pager to page 0.
 */
package com.dalrero.otaupdate.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import com.example.otaupdate.R;
import com.dalrero.otaupdate.MainViewModel;
import com.dalrero.otaupdate.utils.Util;

/**
 * Page 2: the "debug" switch, which picks the section of verlist.json, and the app's version, under
 * a bar whose back icon returns to page 0.
 */
public class SettingFragment extends PreferenceFragmentCompat {
    private MainViewModel viewModel;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
        // Returning true lets the preference keep the new value as well as passing it to the view
        // model.
        findPreference("debug").setOnPreferenceChangeListener((preference, value) -> {
            viewModel.setDebug((Boolean) value);
            return true;
        });
        findPreference("version").setSummary(Util.getAppVersionName(requireContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast relies on super returning a ViewGroup, which addView below needs.
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        View bar = inflater.inflate(R.layout.setting_fragment_bar, view, false);
        bar.findViewById(R.id.backIcon).setOnClickListener(v -> viewModel.setPage(0));
        // Index 0 places the bar above the preference list inside the container that super built.
        view.addView(bar, 0);
        return view;
    }
}
