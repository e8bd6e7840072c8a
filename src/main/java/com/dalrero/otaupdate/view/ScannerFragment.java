/*
 * Builds the scanner page: a list bound to the shared MainViewModel's device list, a button that
 * toggles BLE scanning through the BluetoothUtil singleton, and a settings shortcut. Tapping a
 * listed device stops the scan, stores the device and a connecting state in the view model, starts
 * the connection and moves the pager to page 1.
 */
package com.dalrero.otaupdate.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.otaupdate.databinding.FragmentScannerBinding;
import com.dalrero.otaupdate.MainViewModel;
import com.dalrero.otaupdate.adapter.ScannerRecyclerViewAdapter;
import com.dalrero.otaupdate.utils.BluetoothUtil;

/**
 * Page 0: scans for BLE devices, lists them, and connects to the one tapped.
 */
public class ScannerFragment extends Fragment {
    private FragmentScannerBinding binding;
    private MainViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentScannerBinding.inflate(inflater, container, false);
        // Scoped to the activity, so every page shares this MainViewModel instance.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        ScannerRecyclerViewAdapter adapter = new ScannerRecyclerViewAdapter(viewModel.getBluetoothDeviceList(), model -> {
            // Stopping first also resets the button label before the page changes.
            stopScan();
            viewModel.setConnectedBluetoothDevice(model);
            viewModel.setConnectState(BluetoothUtil.CONNECTING);
            BluetoothUtil.getInstance().startConnect(model.getDevice());
            viewModel.setPage(1);
        });
        binding.scannerRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.scannerRecyclerView.setAdapter(adapter);
        // Any change redraws every row, since the update carries no positions.
        viewModel.getBluetoothDeviceList().observe(getViewLifecycleOwner(), list -> adapter.notifyDataSetChanged());

        binding.scannerButton.setOnClickListener(v -> {
            // The toggle reads BluetoothUtil's scan flag, not the label, so the label stays in
            // step only through stopScan and the else branch.
            if (BluetoothUtil.getInstance().isScan()) {
                stopScan();
            } else {
                viewModel.clearBluetoothDevices();
                BluetoothUtil.getInstance().startScan();
                binding.scannerButton.setText("停止掃描");
            }
        });
        binding.settingIcon.setOnClickListener(v -> viewModel.setPage(2));
        return binding.getRoot();
    }

    private void stopScan() {
        BluetoothUtil.getInstance().stopScan();
        binding.scannerButton.setText("開始掃描");
    }
}
