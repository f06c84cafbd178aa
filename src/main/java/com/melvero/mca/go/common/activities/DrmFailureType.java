/*
 * Kinds of DRM initialisation failure passed to failure tracking, each with a fixed text label.
 */
package com.melvero.mca.go.common.activities;

enum DrmFailureType {
    PERSONALISATION("PERSONALISATION"), ROOTED("ROOTED"), INSECURE("INSECURE");

    final String label;

    DrmFailureType(String text) {
        this.label = text;
    }
}
