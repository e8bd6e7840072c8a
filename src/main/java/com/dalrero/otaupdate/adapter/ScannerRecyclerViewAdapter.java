/*
 * Lists scanned Bluetooth devices from a LiveData list, showing each device's RSSI and name, and
 * reports a tapped row to an optional OnClickItemListener. It reads the LiveData's current value
 * on every call instead of observing it, so that value must be non-null and the adapter must be
 * notified when the list changes.
 */
package com.dalrero.otaupdate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.example.otaupdate.R;
import com.dalrero.otaupdate.model.BluetoothDeviceModel;

import java.util.ArrayList;

public class ScannerRecyclerViewAdapter extends RecyclerView.Adapter<ScannerRecyclerViewAdapter.ViewHolder> {
    private LiveData<ArrayList<BluetoothDeviceModel>> deviceArrayList;
    private OnClickItemListener clickItemListener;

    public ScannerRecyclerViewAdapter(LiveData<ArrayList<BluetoothDeviceModel>> deviceArrayList, OnClickItemListener listener) {
        this.deviceArrayList = deviceArrayList;
        this.clickItemListener = listener;
    }

    @NonNull
    @Override
    public ScannerRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScannerRecyclerViewAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ScannerRecyclerViewAdapter.ViewHolder holder, int position) {
        // RSSI is an int, so it is converted to text first. Passing the int straight to setText
        // would be taken as a string resource id.
        holder.rssi.setText(String.valueOf(deviceArrayList.getValue().get(position).getRssi()));
        holder.deviceName.setText(deviceArrayList.getValue().get(position).getDevice().getName());
        // The lambda captures the bound position and looks the model up when the row is tapped.
        // With a null listener, taps do nothing.
        holder.item.setOnClickListener(view -> {
            if (clickItemListener != null) {
                clickItemListener.onItemClick(deviceArrayList.getValue().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return deviceArrayList.getValue().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView rssi, deviceName;
        LinearLayout item;

        public ViewHolder(@NonNull View view) {
            super(view);
            rssi = view.findViewById(R.id.rssi);
            deviceName = view.findViewById(R.id.deviceName);
            item = view.findViewById(R.id.item);
        }
    }

    /**
     * Receives the BluetoothDeviceModel of the tapped row.
     */
    public interface OnClickItemListener {
        void onItemClick(BluetoothDeviceModel model);
    }
}
