/*
 * Holds one firmware file's fixed name plus changeable state: whether it is selected, its download
 * state code, and where it lives locally and remotely.
 */
package com.dalrero.otaupdate.model;

/**
 * One .bin file of the firmware list. Download state: 0 idle, 1 downloading, 2 downloaded, 3
 * failed.
 */
public class BinFileModel {
    private final String fileName;
    private boolean selection;
    /**
     * Starts at 0 because int fields default to zero, so a new entry is idle until
     * setDownloadState changes it.
     */
    private int downloadState;
    /**
     * localPath and remotePath stay null until their setters run.
     */
    private String localPath;
    private String remotePath;

    public BinFileModel(String fileName, boolean selection) {
        this.fileName = fileName;
        this.selection = selection;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }
}
