/*
 * Secondary drawer entry that carries a ContentState. It is always non-primary, and getTitle
 * prefers the customTitle passed in over title.
 */
package com.melvero.mca.go.common.drawer.model;

import com.melvero.mca.go.menu.model.target.DrawerTarget;
import com.melvero.mca.go.mycontents.model.ContentState;

public final class MyContentsEntryDrawerItem extends DrawerItem {

    public ContentState contents = null;

    public MyContentsEntryDrawerItem(String title, String customTitle, Class<?> aClassName, DrawerTarget aTarget, ContentState contents) {
        super(title, aClassName, aTarget);
        this.customTitle = customTitle;
        this.primary = false;
        this.contents = contents;
    }
}
