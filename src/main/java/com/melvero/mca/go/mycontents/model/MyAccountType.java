package com.melvero.mca.go.mycontents.model;

/**
 * The children of the drawer's MY ACCOUNT section.
 */
public enum MyAccountType {
    MY_ACCOUNT_SUBSCRIPTIONS,
    MY_ACCOUNT_PREFERENCES
}
