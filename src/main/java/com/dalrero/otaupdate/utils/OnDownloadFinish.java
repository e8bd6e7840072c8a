/*
 * One-method callback that takes no arguments and returns nothing.
 */
package com.dalrero.otaupdate.utils;

public interface OnDownloadFinish {
    public void whenFinish();
}
