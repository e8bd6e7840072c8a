/*
 * Hosts the app's three-page screen and passes network reachability into a shared view model.
 * Startup waits on the runtime permission prompt: onCreate only asks for permissions, and the
 * permission result inflates the layout, creates the view model, starts the network receiver and
 * fills the pager, in that order. The nested receiver turns connectivity broadcasts into one of
 * the view model's Wi-Fi codes through a callback. The activity redraws its network label from
 * that LiveData and moves the pager whenever the view model's page value changes.
 */
package com.dalrero.otaupdate;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.example.otaupdate.R;
import com.example.otaupdate.databinding.ActivityMainBinding;
import com.dalrero.otaupdate.adapter.MainViewPagerAdapter;
import com.dalrero.otaupdate.utils.BluetoothUtil;
import com.dalrero.otaupdate.view.OTAFragment;
import com.dalrero.otaupdate.view.ScannerFragment;
import com.dalrero.otaupdate.view.SettingFragment;

public class MainActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    private final int REQUEST_CODE = 123;
    private ActivityMainBinding binding;

    private MainViewModel viewModel;
    private MainViewPagerAdapter adapter;


    int count = 0;
    private BroadcastReceiver networkReceiver;
    /**
     * Called from NetworkListener.onReceive. A state is dropped if the view model does not exist
     * yet. States are posted, so observers get them on the main thread.
     */
    private final NetworkListener.NetWorkListenerCallBack callBack = new NetworkListener.NetWorkListenerCallBack() {
        @Override
        public void onCall(int state) {
            if (viewModel == null) return;
            viewModel.setWifiState(state);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onCreate");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is not set here. Until onRequestPermissionsResult runs, the activity has no
        // content view and no view model.
        requestPermission();
    }

    private void requestPermission() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
        };
        // Any answer to this request leads to initView, whether it was granted or denied.
        requestPermissions(permissions, REQUEST_CODE);

    }


    /**
     * Three actions are registered, but NetworkListener acts only on CONNECTIVITY_ACTION. The two
     * Wi-Fi actions reach onReceive and produce no callback.
     */
    private void registerNetworkListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        networkReceiver = new NetworkListener(callBack);
        registerReceiver(networkReceiver, filter, RECEIVER_EXPORTED);

    }

    private void unRegisterNetworkListener() {
        // networkReceiver is still null if the permission result never arrived, because
        // registration happens only inside initViewModel.
        if (networkReceiver == null) return;
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unRegisterNetworkListener();
        // A screen turn keeps the view model, and with it the link; only leaving releases it.
        if (isFinishing()) BluetoothUtil.getInstance().release();
        Log.d(TAG, "onDestroy");

    }

    private void initView() {
        // The binding is created only here, so the wifiState and page observers below must not
        // fire before this line has run.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViewModel();
        binding.version.setText("V9.0");

    }

    private void initViewModel() {
        // The view model is scoped to this activity and kept across configuration changes. Its
        // page and list values therefore survive a rotation.
        viewModel = new ViewModelProvider(MainActivity.this).get(MainViewModel.class);
        // Reads the "debug" key from default preferences and falls back to false when it is
        // absent.
        viewModel.setDebug(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("debug", false));
        viewModel.getPage().observe(MainActivity.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // false makes the pager jump with no swipe animation. User swiping is disabled in
                // initFragment, so the page moves only through setCurrentItem.
                binding.mainPager.setCurrentItem(integer, false);
            }
        });
        viewModel.getWifiState().observe(MainActivity.this, state -> {
            // -1 is the value seeded by getWifiState before any broadcast arrives. The label is
            // left as it is until a real code comes in.
            if (state < 0) return;
            switch (state) {
                case MainViewModel.WIFI_CONNECTED:
                    runOnUiThread(() -> {
                        binding.wifiState.setText("有網路");
                        binding.wifiState.setTextColor(Color.GREEN);
                    });
                    break;

                case MainViewModel.WIFI_DISCONNECTED:
                    binding.wifiState.setText("無網路");
                    binding.wifiState.setTextColor(Color.RED);
                    break;

                case MainViewModel.WIFI_CONNECT_CAN_NOT_USE:
                    binding.wifiState.setText("有網路(不可用)");
                    binding.wifiState.setTextColor(Color.RED);
                    break;
            }
        });

        // Registered after getWifiState has created and seeded the holder. A broadcast result is
        // therefore never overwritten by the -1 default.
        registerNetworkListener();
        initFragment();
    }

    private void initFragment() {


        // Adapter positions follow the order of the addFragment calls: 0 is the scanner, 1 is OTA
        // and 2 is settings. Page values in the view model index into this order.
        adapter = new MainViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        binding.mainPager.setUserInputEnabled(false);
        binding.mainPager.setAdapter(adapter);
        adapter.addFragment(new ScannerFragment());
        adapter.addFragment(new OTAFragment());
        adapter.addFragment(new SettingFragment());
        Log.d(TAG, "viewModel.getPage().getValue() = " + viewModel.getPage().getValue());
        // Restores the page the view model holds. On first start getPage seeds it to 0. After a
        // rotation the same instance returns the page that was shown before.
        binding.mainPager.setCurrentItem(viewModel.getPage().getValue(), false);

        setTheme(R.style.Theme_OTAUpdate);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The UI is built only for this activity's own request code. The grant results are not
        // inspected.
        if (requestCode == REQUEST_CODE) {
            initView();
            aaa();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void aaa() {

    }


    /**
     * 註冊監聽網路狀態
     */
    private static final class NetworkListener extends BroadcastReceiver {
        private final String TAG = getClass().getSimpleName();

        public NetworkListener() {

        }

        /**
         * Stays null when the no-argument constructor is used. Each onCall site checks for this.
         */
        private NetWorkListenerCallBack callBack;

        public NetworkListener(NetWorkListenerCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other registered actions fall through without a callback.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // A null active network maps to WIFI_DISCONNECTED. A network present but not
                // connected maps to WIFI_CONNECT_CAN_NOT_USE.
                if (networkInfo != null) {
                    // 有網路
                    if (networkInfo.isConnected()) {
                        Log.d(TAG, "有網路");
                        if (callBack != null)
                            callBack.onCall(MainViewModel.WIFI_CONNECTED);
                    } else { // 有網路，但不可用
                        Log.d(TAG, "有網路，但不可用");
                        if (callBack != null)
                            callBack.onCall(MainViewModel.WIFI_CONNECT_CAN_NOT_USE);
                    }
                } else { //無網路
                    Log.d(TAG, "無網路");
                    if (callBack != null)
                        callBack.onCall(MainViewModel.WIFI_DISCONNECTED);
                }
            }
        }

        public interface NetWorkListenerCallBack {
            void onCall(int state);
        }
    }
}
