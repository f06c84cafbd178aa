/*
 * Secondary drawer entry for one kind of user content. It is always non-primary, so the secondary
 * layout is used, and getTitle returns customTitle whenever it is non-null.
 */
package com.melvero.mca.go.common.drawer.model;

import com.melvero.mca.go.menu.model.target.DrawerTarget;
import com.melvero.mca.go.mycontents.model.MyAccountType;

/**
 * POJO con la información de los tipos de contenidos de usuario.
 *
 */
public final class MyContentsDrawerItem extends DrawerItem {

    private MyAccountType contents = null;

    public MyContentsDrawerItem(String title, String customTitle, Class<?> aClassName, DrawerTarget aTarget, MyAccountType contents) {
        super(title, aClassName, aTarget);
        this.customTitle = customTitle;
        this.primary = false;
        this.contents = contents;
    }


}
