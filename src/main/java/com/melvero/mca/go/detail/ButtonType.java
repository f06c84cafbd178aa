package com.melvero.mca.go.detail;

public enum ButtonType{
    SHARE, //compartir.
    PLAY_VOD, //reproducir.
    PLAY_TRAILER, //reproducir trailer.
    SUBSCRIPTION, //suscribirse.
    ADD_TO_MY_LIST, //agrego a mi lista.
    REMOVE_FROM_MY_LIST, //remuevo de mi lista.
    RENT, //alquiler con su precio.
    RENT_SPINNER, //es cuando tiene más de un precio para seleccionar (en este caso se usa el spinner).
    FOLLOW, //seguir.
    UNFOLLOW, //dejar de seguir.
    EXTERNAL_CATCHUP, //contenido de catchup externo.
    ;

    /**
     * Types that count as the main action; they are highlighted only when placed at position 0.
     * Null is never primary.
     */
    public static boolean isPrimaryButton(ButtonType buttonType){
        if (buttonType == null){
            return false;
        }

        return (buttonType == ButtonType.PLAY_VOD) ||
               (buttonType == ButtonType.SUBSCRIPTION) ||
               (buttonType == ButtonType.RENT) ||
               (buttonType == ButtonType.RENT_SPINNER) ||
               (buttonType == ButtonType.EXTERNAL_CATCHUP);
    }
 }
