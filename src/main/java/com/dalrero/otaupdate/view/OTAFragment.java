/*
 * Drives the firmware update screen: it copies Bluetooth connection and update state from the
 * activity-scoped MainViewModel into the layout, loads a JSON list of firmware files once the
 * device connects, and starts the update for the chosen file. A CONNECTED state triggers
 * initDeviceData and requestBinFile. requestBinFile passes the response to parseJson, which picks
 * a section by the device's image version and hands its FILE array to initBinArray, which fills
 * the view model list the adapter shows. The isBack flag, set by releaseState from the leave
 * dialog, decides whether a later disconnect returns to page 0 or reconnects. Dialogs are found
 * again by tag after recreation.
 */
package com.dalrero.otaupdate.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.otaupdate.R;
import com.example.otaupdate.databinding.FragmentOTABinding;
import com.dalrero.otaupdate.MainViewModel;
import com.dalrero.otaupdate.adapter.OTARecyclerViewAdapter;
import com.dalrero.otaupdate.dialog.CheckDialog;
import com.dalrero.otaupdate.model.BinFileModel;
import com.dalrero.otaupdate.model.KeyModel;
import com.dalrero.otaupdate.retrofit.RetrofitUtil;
import com.dalrero.otaupdate.utils.BluetoothUtil;
import com.dalrero.otaupdate.utils.Util;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTAFragment extends Fragment {
    private MainViewModel viewModel;
    private final String TAG = getClass().getSimpleName();
    private FragmentOTABinding binding;
    private OTARecyclerViewAdapter adapter;
    /**
     * Set by initBinArray: true whenever a FILE array arrives, even if every entry in it is
     * skipped. It chooses between showing the list and showing the unsupported notice.
     */
    private boolean isSupport = false;
    /**
     * The leave prompt. It is non-null only while that prompt is open, so startCheckDialog opens
     * at most one at a time.
     */
    private CheckDialog dialog;
    /**
     * Set only by releaseState and cleared once the DISCONNECTED state it causes has been handled.
     * While it is false, a disconnect makes the observer reconnect instead of leaving.
     */
    private boolean isBack = false;
    /**
     * The left button (the first label) confirms leaving, so state is released and Bluetooth
     * disconnected before the dialog closes. The right button only closes the dialog.
     */
    private final CheckDialog.OnClickListener onClickListener = new CheckDialog.OnClickListener() {
        @Override
        public void onRightClick() {
            dismissCheckDialog();
        }

        @Override
        public void onLeftClick() {
            releaseState();
            dismissCheckDialog();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOTABinding.inflate(inflater, container, false);
        // After recreation the child fragment manager brings back the leave dialog under tag
        // "dialog". The reference is kept so initView can attach onClickListener to it again.
        if (savedInstanceState != null) {
            Log.d(TAG, "開始恢復dialog");
            dialog = (CheckDialog) getChildFragmentManager().findFragmentByTag("dialog");
        }
        initView();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        binding.maskView.setOnClickListener(v -> {
            // avoid penetrating the mask and touching the RecyclerView.
        });

        // Using the activity as owner shares one view model with anything else scoped to this
        // activity. The bin list, target bin and connected device therefore outlive this
        // fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        adapter = new OTARecyclerViewAdapter(viewModel.getBinArray(), viewModel);
        LinearLayoutManager llmgr = new LinearLayoutManager(requireContext());
        llmgr.setOrientation(RecyclerView.VERTICAL);
        binding.binRecyclerView.setLayoutManager(llmgr);
        binding.binRecyclerView.setAdapter(adapter);
        ((DefaultItemAnimator) binding.binRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        binding.back.setOnClickListener(v -> {
            startCheckDialog("是否斷線&離開?", "是", "否");
        });

        Log.d(TAG, "重新設置監聽 ,null==dialog?" + (dialog == null));
        // Non-null when a leave dialog survived recreation. Its listener is attached again so its
        // buttons still act.
        if (dialog != null) {
            Log.d(TAG, "重新設置監聽");
            dialog.addClickListener(onClickListener);
        }
        // A key dialog brought back after recreation has lost its listener, so startOta shows it
        // again with one.
        CheckDialog keyDialog = (CheckDialog) getChildFragmentManager().findFragmentByTag("keyDialog");
        if (keyDialog != null) {
            keyDialog.dismiss();
            startOta();
        }

        // Returning true consumes every touch, so the button's own click handling never runs.
        // ACTION_UP both restores the normal background and starts the update.
        binding.otaButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.otaButton.setBackgroundResource(R.drawable.ota_btn_tap);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.otaButton.setBackgroundResource(R.drawable.ota_btn_normal);
                    startOta();
                }

                return true;
            }
        });

        viewModel.getConnectState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                switch (state) {
                    case BluetoothUtil.CONNECTING:
                        binding.connectState.setText("連線中");
                        binding.connectState.setTextColor(Color.YELLOW);
                        break;
                    case BluetoothUtil.CONNECTED:
                        binding.connectState.setText("已連線");
                        binding.connectState.setTextColor(Color.GREEN);
                        // Every CONNECTED state refreshes the device fields and fetches the file
                        // list again, including the reconnect that follows a finished update.
                        initDeviceData();
                        requestBinFile();
                        break;
                    case BluetoothUtil.DISCONNECTED:
                        binding.connectState.setText("未連線");
                        binding.connectState.setTextColor(Color.RED);
                        // isBack separates a disconnect the user asked for from any other
                        // disconnect.
                        if (isBack) {
                            viewModel.setConnectedBluetoothDevice(null);
                            viewModel.setPage(0);
                            isBack = false;
                        }
                        else {
                            // Any other disconnect with a remembered device starts a new
                            // connection to that same device.
                            if (viewModel.getConnectedBluetoothDevice() != null)
                                BluetoothUtil.getInstance().startConnect(viewModel.getConnectedBluetoothDevice().getDevice());
                        }
                        break;
                    case BluetoothUtil.DISCONNECTING:
                        binding.connectState.setText("斷開設備中...");
                        binding.connectState.setTextColor(Color.YELLOW);
                        break;
                }
            }
        });

        viewModel.getOtaState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // -1 is skipped, so it neither changes the text nor falls into the default branch
                // that re-enables the button.
                if (state == -1) return;
                switch (state) {
                    case MainViewModel.OTA_ING:
                        binding.updateText.setText("更新中...");
                        break;
                    case MainViewModel.OTA_FINISH:
                        // After a finished update the link is dropped and opened again. The
                        // CONNECTED state that follows reloads the device data and the file list.
                        BluetoothUtil.getInstance().disconnect();
                        BluetoothUtil.getInstance().startConnect(viewModel.getConnectedBluetoothDevice().getDevice());
                        binding.updateText.setText("更新完成");
                        binding.otaButton.setEnabled(true);
                        binding.maskView.setVisibility(View.GONE);
                        binding.maskView2.setVisibility(View.GONE);
                        binding.updateIcon.setVisibility(View.GONE);
                        break;
                    case MainViewModel.OTA_FAIL:
                        binding.maskView.setVisibility(View.GONE);
                        binding.maskView2.setVisibility(View.GONE);
                        binding.updateIcon.setVisibility(View.GONE);
                        setUpdateFail("更新失敗!");
                        binding.otaButton.setEnabled(true);
                        break;
                    // The button stays disabled and both masks swallow touches until FINISH or
                    // FAIL hides them again.
                    case MainViewModel.OTA_START:
                        binding.updateText.setText("準備開始更新");
                        binding.otaButton.setEnabled(false);
                        binding.updateIcon.setVisibility(View.VISIBLE);
                        binding.maskView.setVisibility(View.VISIBLE);
                        binding.maskView2.setVisibility(View.VISIBLE);
                        break;
                    // Any other value re-enables the button.
                    default:
                        binding.otaButton.setEnabled(true);
                        break;
                }
            }
        });

        viewModel.getOtaProgress().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // Negative values are skipped. For example, 42 is shown as the updating text
                // followed by "( 42% )".
                if (progress < 0) return;
                binding.updateText.setText("更新中... ( " + progress + "% )");
            }
        });
    }

    /**
     * Returns early once the view binding is gone. Otherwise the UI work is posted to the UI
     * thread, so network or Bluetooth callbacks can call this method.
     */
    private void setUpdateFail(String error) {
        if (binding == null) return;
        requireActivity().runOnUiThread(() -> {
            binding.updateText.setText(error);
            binding.maskView.setVisibility(View.GONE);
            binding.maskView2.setVisibility(View.GONE);
            binding.updateIcon.setVisibility(View.GONE);
        });
    }

    /**
     * Checks run in order: a target bin must be chosen, must not be in download state 3, and must
     * be in state 2. The start itself then runs on the UI thread, which either asks for a key or
     * uses the stored one.
     */
    private void startOta() {
        BinFileModel model = viewModel.getTargetBin();
        if (model == null) {
            requireActivity().runOnUiThread(() -> Toast.makeText(requireContext(), "請選擇bin檔!", Toast.LENGTH_SHORT).show());
            return;
        }

        // download state 3: failed
        if (model.getDownloadState() == 3) {
            requireActivity().runOnUiThread(() -> Toast.makeText(requireContext(), "下載bin檔失敗，請重新下載!", Toast.LENGTH_SHORT).show());
            return;
        }

        // download state 2: completed
        if (model.getDownloadState() != 2) {
            requireActivity().runOnUiThread(() -> Toast.makeText(requireContext(), "請先下載bin檔!", Toast.LENGTH_SHORT).show());
            return;
        }

        requireActivity().runOnUiThread(() -> {
            Log.d(TAG, "準備更新檔案 : " + viewModel.getTargetBin().getLocalPath());
            // No key model means parseJson found no section for the device's image version. The
            // user then picks a key: Key A (left) uses the default AES key and Key B (right) uses
            // Util.getAesKey().
            if (viewModel.getKeyModel().getValue() == null) {
                CheckDialog checkDialog = new CheckDialog("Please Select a \n Secure Key for OTA", "Key A", "Key B");
                // The "keyDialog" tag lets initView find this dialog after recreation, dismiss it
                // and show it again with a listener.
                checkDialog.show(getChildFragmentManager(), "keyDialog");
                checkDialog.addClickListener(new CheckDialog.OnClickListener() {
                    @Override
                    public void onRightClick() {
                        checkDialog.dismiss();
                        BluetoothUtil.getInstance().startOta(BluetoothUtil.getInstance().getDeviceInfo(), BluetoothUtil.getInstance().getDfuConfigV2(viewModel.getTargetBin().getLocalPath(), Util.getAesKey()));
                    }

                    @Override
                    public void onLeftClick() {
                        checkDialog.dismiss();
                        BluetoothUtil.getInstance().startOta(BluetoothUtil.getInstance().getDeviceInfo(), BluetoothUtil.getInstance().getDfuConfigV2(viewModel.getTargetBin().getLocalPath(), Util.getDefaultAesKey()));
                    }
                });
            }
            else {
                // The stored key is the one parseJson set when the device's image version matched
                // a section, which is the default AES key.
                BluetoothUtil.getInstance().startOta(BluetoothUtil.getInstance().getDeviceInfo(), BluetoothUtil.getInstance().getDfuConfigV2(viewModel.getTargetBin().getLocalPath(), viewModel.getKeyModel().getValue().getKey()));
            }
        });
    }

    /**
     * Does nothing while a leave dialog is already open, so repeated back presses do not stack
     * dialogs.
     */
    private void startCheckDialog(String message, String left, String right) {
        if (dialog == null) {
            dialog = new CheckDialog(message, left, right);
            dialog.show(getChildFragmentManager(), "dialog");
            dialog.addClickListener(onClickListener);
        }
    }

    private void dismissCheckDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field lets the next back press open a new dialog.
            dialog = null;
        }
    }

    /**
     * Hides the list and shows the spinner, then fetches the JSON asynchronously. On success the
     * body string is parsed with the connected device's image version as key. A non-2xx response
     * or a failed call goes to showListError.
     */
    private void requestBinFile() {
        if (binding == null) return;
        requireActivity().runOnUiThread(() -> {
            binding.binRecyclerView.setVisibility(View.GONE);
            binding.loadingBinIcon.setVisibility(View.VISIBLE);
        });
        RetrofitUtil.getInstance().getRemoteJsonV2(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        parseJson(viewModel.getConnectedBluetoothDevice().getImageVersion(), response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    showListError("request json fail!", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                showListError("request json fail!", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Ends a list request that failed: the spinner goes and the toast says why.
     */
    private void showListError(String message, int duration) {
        requireActivity().runOnUiThread(() -> {
            binding.loadingBinIcon.setVisibility(View.GONE);
            Toast.makeText(requireContext(), message, duration).show();
        });
    }

    /**
     * Needs a top-level "release" object. The section read is "debug" when isDebug is true and
     * "release" otherwise. A null key shows the unsupported notice. A key missing from the section
     * clears the key model and uses unknown.FILE. A key that is present stores the default key and
     * uses section[key].FILE. Example: key "v1" with section {"v1":{"FILE":["a.bin"]}} lists a.bin
     * with the default key.
     */
    private void parseJson(String key, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String field = "release";
            if (jsonObject.has(field)) {
                Log.d(TAG, "viewModel.isDebug().getValue() = " + viewModel.isDebug().getValue());
                JSONObject data = jsonObject.getJSONObject(viewModel.isDebug().getValue() ? "debug" : field);
                Log.d(TAG, "key = " + key);
                if (key == null) { // key is null that mean is device can not support new ota mode.
                    requireActivity().runOnUiThread(() -> {
                        binding.canNotSupportString.setVisibility(View.VISIBLE);
                        binding.loadingBinIcon.setVisibility(View.GONE);
                    });
                    return;
                }
                else {
                    requireActivity().runOnUiThread(() -> {
                        binding.canNotSupportString.setVisibility(View.GONE);
                        binding.loadingBinIcon.setVisibility(View.VISIBLE);
                    });
                }

                // With no matching section the key model is cleared, so startOta will ask the user
                // to choose a key.
                if (!data.has(key)) {
                    viewModel.setKeyModel(null);
                    initBinArray(data.getJSONObject("unknown").getJSONArray("FILE"));
                    return;
                }
                else {
                    KeyModel model = new KeyModel();
                    model.setKey(Util.getDefaultAesKey());
                    viewModel.setKeyModel(model);
                }

                if (data.getJSONObject(key).has("FILE")) {
                    initBinArray(data.getJSONObject(key).getJSONArray("FILE"));
                } else {
                    showListError("Json error,not have FILE field", Toast.LENGTH_LONG);
                }
            } else {
                showListError("Json error,not have release field", Toast.LENGTH_LONG);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            requireActivity().runOnUiThread(() -> binding.loadingBinIcon.setVisibility(View.GONE));
        }
    }

    /**
     * Empties the view model list, then adds one model per file name. Each model has a local path
     * under the app's external "bin" directory and a remote download path. The list is refreshed
     * on the UI thread.
     */
    private void initBinArray(JSONArray fileArray) {
        if (viewModel == null) return;

        Log.d(TAG, "initBinArray array = " + fileArray.toString());
        viewModel.cleanBinFileArray();
        if (fileArray != null) {
            isSupport = true;
            try {
                File binDir = requireContext().getExternalFilesDir("bin");
                for (int i = 0; i < fileArray.length(); i++) {
                    // Names that resolve outside the bin directory are skipped. For example,
                    // "../x.bin" canonicalizes to a path above bin and is dropped, while
                    // "fw/a.bin" is kept.
                    if (!isInsideDir(binDir, new File(binDir, fileArray.getString(i)))) {
                        Log.w(TAG, "skip bin file outside bin folder: " + fileArray.getString(i));
                        continue;
                    }
                    BinFileModel model = new BinFileModel(fileArray.getString(i), false);
                    model.setLocalPath(binDir.getAbsolutePath() + "/" + fileArray.getString(i));
                    model.setRemotePath("https://ota-files.example/OTA/" + fileArray.getString(i));
                    Log.d(TAG, "addBinArray");
                    viewModel.addBinArray(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            isSupport = false;
        }

        Log.d(TAG, "isSupport = " + isSupport);

        requireActivity().runOnUiThread(() -> {
            if (isSupport) {
                adapter.notifyDataSetChanged();
                binding.binRecyclerView.setVisibility(View.VISIBLE);
                binding.loadingBinIcon.setVisibility(View.GONE);
            } else {
                binding.canNotSupportString.setVisibility(View.VISIBLE);
            }
            binding.loadingBinIcon.setVisibility(View.GONE);
        });
    }

    /**
     * The trailing separator stops a sibling such as "bin2/a.bin" from matching the prefix
     * ".../bin". Canonical paths resolve ".." and symlinks before the comparison, and the
     * directory itself does not count as inside.
     */
    private boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Clears the update text, disconnects and empties the file list. It then sets isBack so the
     * coming DISCONNECTED state clears the device and returns to page 0 instead of reconnecting.
     */
    public void releaseState() {
        binding.updateText.setText("");
        binding.updateIcon.setVisibility(View.GONE);
        BluetoothUtil.getInstance().disconnect();
        viewModel.cleanBinFileArray();
        isBack = true;
    }

    /**
     * Does nothing when no device is connected. Otherwise it copies the connected device's name,
     * versions, battery and MAC into the labels.
     */
    private void initDeviceData() {
        if (viewModel.getConnectedBluetoothDevice() == null) return;
        binding.deviceName.setText(viewModel.getConnectedBluetoothDevice().getDeviceName());
        binding.ipv.setText(viewModel.getConnectedBluetoothDevice().getIPV());
        binding.VP.setText(viewModel.getConnectedBluetoothDevice().getVP());
        binding.batteryLeave.setText(viewModel.getConnectedBluetoothDevice().getBattery());
        binding.deviceMac.setText(viewModel.getConnectedBluetoothDevice().getDeviceMac());
        binding.appVersion.setText(viewModel.getConnectedBluetoothDevice().getAppVersion());
        binding.romPatch.setText(viewModel.getConnectedBluetoothDevice().getRomVersion());
    }
}
