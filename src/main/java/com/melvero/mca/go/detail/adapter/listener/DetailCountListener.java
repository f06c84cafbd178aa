package com.melvero.mca.go.detail.adapter.listener;

/**
 * Told the number of buttons of a detail's button bar each time it is rebuilt.
 */
public interface DetailCountListener {

    void onButtonCountChanged(int count);
}
