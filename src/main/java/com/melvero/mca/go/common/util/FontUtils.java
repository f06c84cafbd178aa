package com.melvero.mca.go.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;

import com.melvero.mca.go.common.widgets.fonts.FontType;

import sv.movistar.go.R;

/**
 * Typefaces are kept in static fields after the first load, so each type is read from resources at
 * most once per process.
 */
public class FontUtils {
    private static final String TAG = FontUtils.class.getSimpleName();

    private static Typeface lightFont;

    private static Typeface regularFont;

    private static Typeface italicFont;

    private static Typeface extraboldFont;

    private static Typeface semiboldFont;

            
    /**
     * Gets the typeface that matches the font id on xml attributes.
     *
     * @param context The context
     * @param attrs The xml attributes
     * @return The typeface or null if there is no typeface to apply
     */
    public static Typeface getFontFromAttributes(final Context context, final AttributeSet attrs) {

        if (attrs == null) {
            return null;
        }

        try {

            final String namespace = "http://schemas.android.com/apk/res/android";
            final String attrName = "fontFamily";
            // Views without android:fontFamily get the light font.
            final int defaultFont = R.font.opensans_light;

            FontType fontType = FontType.LIGHT;

            int res= attrs.getAttributeResourceValue(namespace, attrName, defaultFont);

            Typeface font = null;

            // Font ids not listed here also map to LIGHT.
            switch(res){
                case R.font.opensans_light:
                    fontType=FontType.LIGHT;
                    break;
                case R.font.opensans_extrabold:
                    fontType=FontType.EXTRABOLD;
                    break;
                case R.font.opensans_italic:
                    fontType=FontType.ITALIC;
                    break;
                case R.font.opensans_regular:
                    fontType=FontType.REGULAR;
                    break;
                case R.font.opensans_semibold:
                    fontType=FontType.SEMIBOLD;
                    break;
                default:
                    fontType=FontType.LIGHT;
                    break;
            }

            font = getFontByType(context,fontType);

            return font;
        }
        catch(final Exception e) {
            // The font could not be loaded, no typeface is applied
        }

        return null;
    }


    /**
     * Gets the typeface for a font type, loading it the first time it is requested.
     *
     * @param context The context
     * @param fontType The font type.
     * @return The typeface
     */
    public static Typeface getFontByType(final Context context, final FontType fontType) {
        final Typeface typeface;

        switch(fontType){
            case EXTRABOLD:
                // Each type is loaded on first request and reused afterwards.
                if (extraboldFont == null) {
                    extraboldFont = ResourcesCompat.getFont(context,R.font.opensans_extrabold);
                }
                typeface = extraboldFont;
                break;
            case REGULAR:
                if (regularFont == null) {
                    regularFont =ResourcesCompat.getFont(context, R.font.opensans_regular);
                }
                typeface = regularFont;
                break;
            case ITALIC:
                if (italicFont == null) {
                    italicFont = ResourcesCompat.getFont(context,R.font.opensans_italic);
                }
                typeface = italicFont;
                break;
            case SEMIBOLD:
                if (semiboldFont == null) {
                    semiboldFont = ResourcesCompat.getFont(context,R.font.opensans_semibold);
                }
                typeface = semiboldFont;
                break;
            // LIGHT and any type not listed above use the light font.
            default:
                if (lightFont == null) {
                    lightFont = ResourcesCompat.getFont(context,R.font.opensans_light);
                }
                typeface = lightFont;
                break;
        }

        return typeface;
        
    }

    /**
     * Gets the ideal floating portrait Width depending on device type
     *
     * @param context the context
     * @return portrait width to be set, or -1 if the device is not a tablet
     */
    public static int getFloatingPortraitWidth(Context context) {
        // For example, a fraction of 0.5 on a 1200 px wide tablet gives 600 px. Phones get -1.
        return (DeviceUtils.isTablet(context)) ? (int) (DeviceUtils.getScreenWidth(context) * (context.getResources()
                .getFraction(R.fraction.percent_width_floating_portrait, 1, 1))) : -1;
    }
}
