/*
 * Parcelable carrier of a drawer target, title and position, made only through create.
 * writeToParcel and createFromParcel must keep the same order: the target's name, then the title,
 * then the position.
 */
package com.melvero.mca.go.common.drawer;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvero.mca.go.menu.model.target.DrawerTarget;

/**
 * What a drawer entry hands to the screen it opens (extra "extraNav"): its target, title and
 * position in the drawer.
 */
public final class NavigationExtras implements Parcelable {

    public final DrawerTarget target;
    public final String title;
    public final int position;

    private NavigationExtras(DrawerTarget target, String title, int position) {
        this.target = target;
        this.title = title;
        this.position = position;
    }

    public static NavigationExtras create(DrawerTarget target, String title, int position) {
        return new NavigationExtras(target, title, position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The enum is written by its name, with null for no target. On reading, a name that
        // DrawerTarget does not know makes valueOf throw.
        out.writeString((target != null) ? target.name() : null);
        out.writeString(title);
        out.writeInt(position);
    }

    public static final Creator<NavigationExtras> CREATOR = new Creator<NavigationExtras>() {
        @Override
        public NavigationExtras createFromParcel(Parcel in) {
            final String target = in.readString();
            // Java evaluates arguments left to right, so the title is read before the int,
            // matching the write order.
            return new NavigationExtras((target != null) ? DrawerTarget.valueOf(target) : null, in.readString(), in.readInt());
        }

        @Override
        public NavigationExtras[] newArray(int size) {
            return new NavigationExtras[size];
        }
    };
}
