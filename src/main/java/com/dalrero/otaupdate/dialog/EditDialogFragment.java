/*
 * Shows a modal text-edit dialog prefilled with an old value. It reports either the accepted old
 * and new text, or a cancel, to an OnEditListener. The setters store the title, the starting text
 * and the input type in fields that initView reads once in onCreateView, so they must be called
 * before the dialog's view is created. onStart sizes the window and makes it non-cancelable, and
 * the other lifecycle overrides only log and call through.
 */
package com.dalrero.otaupdate.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.example.otaupdate.databinding.EditLayoutBinding;
import com.dalrero.otaupdate.utils.Util;

public class EditDialogFragment extends DialogFragment {
    private final String TAG = getClass().getSimpleName();

    /**
     * The empty defaults keep setText and the cursor placement working when no setter is called.
     */
    private String title = "", oldValue = "";
    /**
     * Any InputType flag combination can be set, and plain text is the default.
     */
    private int type = InputType.TYPE_CLASS_TEXT;

    private OnEditListener listener;
    private EditLayoutBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EditLayoutBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Package-private, so only classes in this package can change the input type.
     */
    void setType(int type) {
        this.type = type;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public void setOnEditListener(OnEditListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化畫面
     */
    void initView() {
        binding.newName.setText(oldValue);
        //設定輸入類型
        binding.newName.setInputType(type);
        //設定游標為最後一個字
        binding.newName.setSelection(binding.newName.getText().length());
        //設定標題
        binding.title.setText(title);

        // Accept gives the listener oldValue as it was set before showing, not re-read from the
        // field, together with the field's current text.
        Util.setOnTouchAnimation(0.98f, binding.accept, () -> {
            Log.d(TAG, "accept");
            if (listener != null) {
                listener.onEdit(oldValue, binding.newName.getText().toString());
            }
        });

        Util.setOnTouchAnimation(0.98f, binding.cancel, () -> {
            Log.d(TAG, "cancel");
            if (listener != null) {
                listener.onCancel();
            }
        });

        Util.openSoftInput(requireActivity());
    }

    @Override
    public void onStart() {
        // initScreenSize returns early when getDialog() or its window is still null.
        initScreenSize();
        super.onStart();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * 拿到裝置螢幕大小, 以進行螢幕比例設置
     */
    private void initScreenSize() {
        // The window becomes 80% of the screen width and 35% of its height, so a 1080×2340 screen
        // gives 864×819 pixels.
        Dialog dialog = getDialog();
        if (dialog == null) return;

        Window window = dialog.getWindow();
        if (window == null) return;

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Point point = Util.getScreenSize(requireActivity());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //設定螢幕寬高為屏幕bi例
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = (int) (point.y * 0.35);
        layoutParams.width = (int) (point.x * 0.8);
        window.setAttributes(layoutParams);
    }

    /**
     * 監聽接口
     */
    public interface OnEditListener {
        void onCancel();

        void onEdit(String oldValue, String newValue);
    }
}
