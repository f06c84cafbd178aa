/*
 * Lets any implementing type supply a text label through one getter.
 */
package com.melvero.mca.go.thematic.channel;

public interface Labeled {

    String getLabel();
}
