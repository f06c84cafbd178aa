package com.melvero.mca.go.common.drawer.model;

import com.melvero.mca.go.menu.model.target.DrawerTarget;

/**
 * Clase encargada de guardar la información de cada opción del menú.
 */
public class DrawerItem {

    /**
     * Defaults are primary, not expandable and collapsed. Subclasses set primary to false to make
     * an item secondary.
     */
    protected boolean primary = true;
    protected boolean expandable = false;
    protected boolean expanded = false;
    protected String customTitle = null;

    /**
     * El título que se mostrará en la opción del menú lateral.
     */
    public String title = null;
    /**
     * Clase correspondiente a la opción.
     */
    public Class<?> className = null;
    /**
     * Target asociado al ítem
     * @see DrawerTarget
     */
    public DrawerTarget target = null;
    /**
     * Color de la barra a la izquierda de cada sección.
     *
     * Por defecto es -1 (no se pinta).
     */
    public int color = -1;

    /**
     * Constructor.
     *
     * @param aTitle La opción del menú.
     * @param aClassName La clase correspondiente a la opción.
     * @param aTarget El target correspondiente a la opción.
     */
    public DrawerItem(final String aTitle, final Class<?> aClassName, final DrawerTarget aTarget){
        title = aTitle;
        className = aClassName;
        target = aTarget;
    }

    /**
     * Devolver el título que se mostrará en la opción del menú lateral.
     * (El custom title si existe o sino el título original).
     *
     * @return El título que se mostrará en la opción del menú lateral.
     */
    public final String getTitle() {
        // Any non-null customTitle replaces title, including an empty one.
        return customTitle == null ? title : customTitle;
    }

    public final boolean isPrimary() {
        return primary;
    }

    public final boolean isExpandable() {
        return expandable;
    }

    /**
     * Nothing in this class clears the flag once it is set.
     */
    public final void markExpandable() {
        this.expandable = true;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public String toString()
    {
        // customTitle, color and the expansion state are left out.
        return "DrawerItem [title=" + title + ", className=" + className
                + ", target=" + target + ", isPrimary=" + primary + "]";
    }

}
