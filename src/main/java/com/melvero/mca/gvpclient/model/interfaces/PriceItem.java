package com.melvero.mca.gvpclient.model.interfaces;

/**
 * Something that can be bought.
 */
public interface PriceItem extends Item {
}
