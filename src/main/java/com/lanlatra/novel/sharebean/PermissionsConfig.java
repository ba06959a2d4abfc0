package com.lanlatra.novel.sharebean;

/**
 * What the start-up permission step asks for. A forced update needs the storage permission to
 * download the new version, so the step asks for it while one is pending.
 */
public class PermissionsConfig {
    private boolean forceUpdate;

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * True exactly while a forced update is pending; nothing else turns it on.
     */
    public boolean isEnabled() {
        return forceUpdate;
    }
}
