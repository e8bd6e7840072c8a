/*
 * Holds three observable strings for a dialog: a title and two texts named left and right. Each
 * holder is created lazily on its first get or set. Getters create a missing holder with an empty
 * value through setValue, which must run on the main thread. Setters create it without a value and
 * use postValue, so they may be called from any thread, and the value lands later on the main
 * thread.
 */
package com.dalrero.otaupdate.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CheckDialogViewModel extends ViewModel {
    private MutableLiveData<String> title;
    private MutableLiveData<String> left;
    private MutableLiveData<String> right;

    public MutableLiveData<String> getTitle() {
        if (title == null) {
            title = new MutableLiveData<>();
            title.setValue("");
        }
        return title;
    }

    public void setTitle(String data) {
        if (title == null) {
            title = new MutableLiveData<>();
        }
        title.postValue(data);
    }

    public MutableLiveData<String> getLeft() {
        if (left == null) {
            left = new MutableLiveData<>();
            left.setValue("");
        }
        return left;
    }

    public void setLeft(String data) {
        if (left == null) {
            left = new MutableLiveData<>();
        }
        left.postValue(data);
    }

    public MutableLiveData<String> getRight() {
        if (right == null) {
            right = new MutableLiveData<>();
            right.setValue("");
        }
        return right;
    }

    public void setRight(String data) {
        if (right == null) {
            right = new MutableLiveData<>();
        }
        right.postValue(data);
    }
}
