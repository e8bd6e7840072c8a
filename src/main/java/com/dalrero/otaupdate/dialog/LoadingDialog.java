/*
 * Shows a bare loading dialog from an inflated layout that cannot be cancelled with back or an
 * outside tap. onStart makes the window background transparent and sets full alpha, but keeps the
 * window's size.
 */
package com.dalrero.otaupdate.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.example.otaupdate.databinding.LoadingDialogBinding;
import com.dalrero.otaupdate.utils.Util;

public class LoadingDialog extends DialogFragment {
    private LoadingDialogBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LoadingDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        offsetScreen();
    }

    /**
     * Runs after super.onStart() and returns early when the dialog or its window is missing. Alpha
     * 1 draws the window content without any fading.
     */
    private void offsetScreen() {
        Dialog dialog = getDialog();
        if (dialog == null) return;

        Window window = dialog.getWindow();
        if (window == null) return;

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Util.getScreenSize(requireActivity());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);

    }


}
