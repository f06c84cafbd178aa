package com.melvero.mca.go.login.activities;

/**
 * What the in-app web page is opened for; travels to {@link LoginInAppWebActivity} by name.
 */
enum InAppWebOperation {
    REGISTER,
    REMEMBER_PASSWORD
}
