/*
 * Shows a modal confirmation dialog with a title and two buttons, and passes a button release to
 * the OnClickListener given through addClickListener. The texts come from the three-argument
 * constructor or, after the framework recreates the fragment through the empty constructor, from
 * an activity-scoped CheckDialogViewModel. initViewModel fills or reads that model in onCreateView
 * before initView writes the texts into the views. onStart then sizes the window to a fraction of
 * the screen and makes the dialog non-cancelable.
 */
package com.dalrero.otaupdate.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.otaupdate.R;
import com.example.otaupdate.databinding.CheckDialogViewBinding;
import com.dalrero.otaupdate.model.CheckDialogViewModel;
import com.dalrero.otaupdate.utils.Util;

public class CheckDialog extends DialogFragment {
    private final String TAG = getClass().getSimpleName();
    private CheckDialogViewBinding binding;
    private OnClickListener onClickListener;
    private String title;
    private String leftBtnText;
    private String rightBtnText;

    /**
     * The framework uses this constructor to recreate the fragment. All three texts are then null
     * and get restored from the view model.
     */
    public CheckDialog() {
    }

    public CheckDialog(String title, String leftBtnText, String rightBtnText) {
        this.title = title;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CheckDialogViewBinding.inflate(inflater, container, false);
        initViewModel();
        initView();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        offsetScreen();
    }

    /**
     * For each text, a value passed to the constructor is saved into the activity-scoped model,
     * and a missing value is read back from it. A recreated dialog therefore shows the same texts
     * as the dialog it replaces.
     */
    private void initViewModel() {
        CheckDialogViewModel model = new ViewModelProvider(requireActivity()).get(CheckDialogViewModel.class);
        if (title != null) {
            model.setTitle(title);
        } else {
            title = model.getTitle().getValue();
        }

        if (leftBtnText != null) {
            model.setLeft(leftBtnText);
        } else {
            leftBtnText = model.getLeft().getValue();
        }

        if (rightBtnText != null) {
            model.setRight(rightBtnText);
        } else {
            rightBtnText = model.getRight().getValue();
        }
    }

    private void initView() {
        if (binding == null) return;

        binding.title.setText(title);
        binding.leftBtn.setText(leftBtnText);
        binding.rightBtn.setText(rightBtnText);

        // Raw touches are handled instead of a click listener. ACTION_DOWN shows the pressed
        // shape, and ACTION_UP clears it and fires onLeftClick. Returning true consumes every
        // event on the button.
        binding.leftBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.leftBtn.setBackground(requireContext().getResources().getDrawable(R.drawable.left_check_dialog_shape));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    binding.leftBtn.setBackground(null);
                    if (onClickListener != null) {
                        onClickListener.onLeftClick();
                    }
                }
                return true;
            }
        });

        // Same pressed-shape handling as the left button, but release fires onRightClick.
        binding.rightBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.rightBtn.setBackground(requireContext().getResources().getDrawable(R.drawable.right_check_dialog_shape));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    binding.rightBtn.setBackground(null);
                    if (onClickListener != null) {
                        onClickListener.onRightClick();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Holds only one listener, and a later call replaces the earlier one. The listener is not kept
     * in the view model, so a recreated dialog has none until this is called again.
     */
    public void addClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Runs from onStart, once the dialog window exists. The window becomes 60% of the screen width
     * and 20% of its height, so a 1080×2340 screen gives 648×468 pixels. The transparent
     * background leaves only the inflated layout drawn.
     */
    private void offsetScreen() {
        Dialog dialog = getDialog();
        if (dialog == null) return;

        Window window = dialog.getWindow();
        if (window == null) return;

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Point point = Util.getScreenSize(requireActivity());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = (int) (point.y * 0.2);
        layoutParams.width = (int) (point.x * 0.6);
        window.setAttributes(layoutParams);
    }

    public interface OnClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
