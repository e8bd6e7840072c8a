/*
 * Shows a list of firmware bin entries held in a LiveData list, lets the user pick one row at a
 * time, and downloads the picked row's file with live progress. Selection is stored on each
 * BinFileModel and mirrored into MainViewModel as the target bin, which is null when nothing is
 * picked. lastClickedPosition remembers the previously picked row so its selection can be cleared.
 * The download state stored on each model (1 downloading, 2 done, 3 failed, anything else idle)
 * drives how onBindViewHolder draws a row, so a rebind after scrolling shows the same state.
 * Download callbacks update the model and hand view changes to a main-looper Handler.
 */
package com.dalrero.otaupdate.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.example.otaupdate.R;
import com.dalrero.otaupdate.MainViewModel;
import com.dalrero.otaupdate.model.BinFileModel;
import com.dalrero.otaupdate.retrofit.RetrofitUtil;
import com.dalrero.otaupdate.view.AutoTextSizeButton;

import java.util.ArrayList;

public class OTARecyclerViewAdapter extends RecyclerView.Adapter<OTARecyclerViewAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();
    /**
     * The adapter reads this LiveData's current value on every call and never observes it.
     * getValue() must therefore be non-null before the list is shown, and the adapter has to be
     * notified whenever the list changes.
     */
    private LiveData<ArrayList<BinFileModel>> binArray;
    private MainViewModel viewModel;
    private Handler mainHandler;
    /**
     * 999 marks that no row has been clicked yet. Otherwise it holds the adapter position of the
     * last clicked row, whose selection is cleared when a different row is clicked.
     */
    private int lastClickedPosition = 999;

    public OTARecyclerViewAdapter(LiveData<ArrayList<BinFileModel>> binArray, MainViewModel viewModel) {
        this.binArray = binArray;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.viewModel = viewModel;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bin_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The stored state picks the label and the progress views. State 0, or any value without a
        // case, hides both progress views and resets the bar to 0. Cases 2 and 3 only change the
        // label, and case 3 also resets the bar.
        switch (binArray.getValue().get(position).getDownloadState()) {
            default:
                holder.download.setText("下載");
                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar2.setVisibility(View.GONE);
                holder.progressBar.setProgress(0);
                break;
            case 1:
                holder.download.setText("下載中");
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar2.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.download.setText("已下載");
                break;
            case 3:
                holder.download.setText("下載失敗");
                holder.progressBar.setProgress(0);
                break;
        }

        holder.title.setText(binArray.getValue().get(position).getFileName());

        // A selected row gets the selected radio drawable and the item highlight. Resource 0
        // removes the row background.
        holder.singleBtn.setBackgroundResource(binArray.getValue().get(position).isSelection() ? R.drawable.radio_shape_selection : R.drawable.radio_shape_normal);
        holder.item.setBackgroundResource(binArray.getValue().get(position).isSelection() ? R.drawable.bin_item_shape : 0);


        // Single selection: clicking row 2 and then row 5 selects row 5, sets it as the target,
        // deselects row 2 and rebinds both rows. Clicking row 5 again deselects it and sets the
        // target to null. Because lastClickedPosition then equals the position, nothing else is
        // cleared.
        holder.item.setOnClickListener(view -> {
            if (binArray.getValue().get(position).isSelection()) {
                viewModel.setTargetBin(null);
            } else {
                viewModel.setTargetBin(binArray.getValue().get(position));
            }

            binArray.getValue().get(position).setSelection(!binArray.getValue().get(position).isSelection());
            notifyItemChanged(position);
            // If lastClickedPosition no longer fits the list, for example after the list shrank,
            // get() throws. The catch resets the marker to 999, so the next click starts fresh
            // without clearing any row.
            try {
                if (lastClickedPosition != 999) {
                    if (lastClickedPosition != position) {
                        binArray.getValue().get(lastClickedPosition).setSelection(false);
                    }
                    notifyItemChanged(lastClickedPosition);
                }
                lastClickedPosition = position;
            } catch (Exception e) {
                e.printStackTrace();
                lastClickedPosition = 999;
            }
        });

        // The download button stays disabled until the row is selected, and while it downloads.
        holder.download.setEnabled(binArray.getValue().get(position).isSelection() && binArray.getValue().get(position).getDownloadState() != 1);

        // The row is marked as state 1 before the transfer starts, so a rebind during the transfer
        // keeps the downloading look and the disabled button. Each callback captures this holder
        // and this position, and checks that the holder is still bound to that position before it
        // touches the views.
        holder.download.setOnClickListener(view -> {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar2.setVisibility(View.VISIBLE);
            holder.download.setText("下載中...");
            holder.download.setEnabled(false);
            binArray.getValue().get(position).setDownloadState(1);

            Log.d(TAG, "download path = " + binArray.getValue().get(position).getRemotePath());
            RetrofitUtil.getInstance().downloadFile(binArray.getValue().get(position).getRemotePath(), binArray.getValue().get(position).getLocalPath(), new RetrofitUtil.DownloadProgressListener() {
                @Override
                public void onProgress(int progress) {
                    Log.d(TAG, "下載進度-" + progress + "%");
                    // Views are only changed inside mainHandler posts, so these callbacks can run
                    // off the UI thread. A holder that now shows another row is left alone.
                    mainHandler.post(() -> {
                        if (holder.getBindingAdapterPosition() != position) return;
                        holder.progressBar.setProgress(progress);
                        holder.download.setText(progress + "%");
                    });
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "下載完成");
                    // State 2 is stored before the view updates are posted, so a row rebound in
                    // between already shows it.
                    binArray.getValue().get(position).setDownloadState(2);
                    mainHandler.post(() -> {
                        if (holder.getBindingAdapterPosition() != position) {
                            // The holder now shows another row, so only this position is rebound.
                            // The rebind draws it from the state 2 that is already stored.
                            notifyItemChanged(position);
                            return;
                        }
                        holder.progressBar2.setVisibility(View.GONE);
                        holder.download.setEnabled(true);
                        holder.download.setText("已下載");
                    });
                }

                @Override
                public void onFail(int code) {
                    Log.d(TAG, "下載失敗");
                    mainHandler.post(() -> {
                        // Unlike onFinish, state 3 is stored inside the posted task, so it is
                        // written on the main thread.
                        binArray.getValue().get(position).setDownloadState(3);
                        if (holder.getBindingAdapterPosition() != position) {
                            notifyItemChanged(position);
                        } else {
                            holder.progressBar2.setVisibility(View.GONE);
                            holder.download.setEnabled(true);
                            holder.download.setText("ERROR");
                        }
                        // Each known RetrofitUtil error code shows a short toast using the
                        // holder's context. Any other code shows no toast.
                        switch (code) {
                            case RetrofitUtil.URL_ERROR:
                                Toast.makeText(holder.progressBar2.getContext(), "url error!", Toast.LENGTH_SHORT).show();
                                break;
                            case RetrofitUtil.RESPONSE_ERROR:
                                Toast.makeText(holder.progressBar2.getContext(), "response error!", Toast.LENGTH_SHORT).show();
                                break;
                            case RetrofitUtil.MAKE_FILE_ERROR:
                                Toast.makeText(holder.progressBar2.getContext(), "save storage error!", Toast.LENGTH_SHORT).show();
                                break;
                            case RetrofitUtil.NETWORK_ERROR:
                                Toast.makeText(holder.progressBar2.getContext(), "network error!", Toast.LENGTH_SHORT).show();
                                break;
                            case RetrofitUtil.NOT_FOUND_ERROR:
                                Toast.makeText(holder.progressBar2.getContext(), "not found error!", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    });
                }
            });
        });
    }

    @Override
    public int getItemCount() {
        // Takes the size of the LiveData's current list, so a null value would throw here.
        return binArray.getValue().size();
    }

    /**
     * Each row view is looked up once, when the holder is created. progressBar2 is a LinearLayout
     * that is shown and hidden together with progressBar during a download.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ProgressBar progressBar;
        AutoTextSizeButton download;
        LinearLayout item, progressBar2;
        ImageView singleBtn;

        public ViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.fileName);
            progressBar = view.findViewById(R.id.progressBar);
            download = view.findViewById(R.id.downloadButton);
            item = view.findViewById(R.id.items);
            singleBtn = view.findViewById(R.id.singleBtn);
            progressBar2 = view.findViewById(R.id.progressBar2);
        }
    }
}
