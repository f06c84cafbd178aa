package com.melvero.mca.go.common.widgets.fonts;

/**
 * The app's Open Sans styles (res/font).
 */
public enum FontType {
    LIGHT,
    REGULAR,
    ITALIC,
    EXTRABOLD,
    SEMIBOLD
}
