/*
 * Builds Typeface objects through the platform Font and FontFamily builders, from font resource
 * entries, from content-provider file descriptors, or from a single resource id. The two
 * family-building methods turn each entry into a Font and skip entries that throw IOException.
 * They return null when no font loaded. Otherwise they use findBestFont and styleDistance to pick
 * the member closest to the requested style bits, and pass that member's style to
 * Typeface.CustomFallbackBuilder. Stream-based creation and font-info lookup throw instead of
 * producing a result.
 */
package app.typeface;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import app.fontprovider.FontInfo;
import app.fontresources.FontFamilyInfo;
import app.fontresources.FontFileInfo;
import app.glue.TypefaceCompatBase;

import java.io.IOException;
import java.io.InputStream;

public final class FontCompatApi29 extends TypefaceCompatBase {
    public FontCompatApi29() {
        super(7);
    }

    /**
     * Bit 0 of paramInt asks for weight 700 (otherwise 400) and bit 1 asks for italic. Only a
     * strictly smaller distance replaces the current pick, so ties go to the earliest font. For
     * example, paramInt 3 wants italic 700: an upright 700 scores 2 and an italic 400 scores 3, so
     * the upright bold wins. Every family passed in here was built from at least one font, so
     * getFont(0) exists.
     */
    public static Font findBestFont(FontFamily paramFontFamily, int paramInt) {
        FontStyle fontStyle = new FontStyle(
                (paramInt & 0x1) != 0 ? 700 : 400,  // Weight based on paramInt
                (paramInt & 0x2) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT // Slant based on paramInt
        );

        Font font = paramFontFamily.getFont(0);
        int i = styleDistance(fontStyle, font.getStyle());

        for (int j = 1; j < paramFontFamily.getSize(); j++) {
            Font curFont = paramFontFamily.getFont(j);
            int k = styleDistance(fontStyle, curFont.getStyle());
            if (k < i) {
                font = curFont;
                i = k;
            }
        }
        return font;
    }

    /**
     * A slant mismatch costs 2, and weight costs one per whole 100 of difference because of
     * integer division. So 700 against 650 costs 0, and a slant mismatch ties with a weight gap of
     * 200 to 299.
     */
    public static int styleDistance(FontStyle paramFontStyle1, FontStyle paramFontStyle2) {
        int slantDistance = (paramFontStyle1.getSlant() == paramFontStyle2.getSlant()) ? 0 : 2;
        int weightDistance = Math.abs(paramFontStyle1.getWeight() - paramFontStyle2.getWeight()) / 100;
        return slantDistance + weightDistance;
    }

    /**
     * Any exception other than a per-font IOException, including one from building the family or
     * typeface, is swallowed, and the method returns null.
     */
    @Override
    public final Typeface createFromResources(Context paramContext, FontFamilyInfo info, Resources resources, int paramInt) {
        Typeface typeface = null;
        try {
            FontFamily.Builder builder = null;
            for (FontFileInfo fontFileInfo : info.fontFiles) {
                try {
                    Font font = new Font.Builder(resources, fontFileInfo.resourceId)
                            .setWeight(fontFileInfo.weight)
                            .setSlant(fontFileInfo.italic ? 1 : 0)
                            .setTtcIndex(fontFileInfo.ttcIndex)
                            .setFontVariationSettings(fontFileInfo.variationSettings)
                            .build();
                    // The builder is created from the first font that loads and later fonts are
                    // added to it, so a null builder after the loop means nothing loaded.
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException e) {
                    // Fonts that fail to load are skipped
                }
            }

            if (builder == null) {
                return null;
            }
            FontFamily fontFamily = builder.build();
            // The chosen member's style is set on the typeface so that the requested bold/italic
            // combination selects that font from the family.
            Font bestFont = findBestFont(fontFamily, paramInt);
            FontStyle fontStyle = bestFont.getStyle();
            typeface = new Typeface.CustomFallbackBuilder(fontFamily)
                    .setStyle(fontStyle)
                    .build();
        } catch (Exception e) {
        }
        return typeface;
    }

    /**
     * Each uri is opened read-only through the context's ContentResolver. A null descriptor or an
     * IOException skips that entry, and any other exception makes the whole call return null.
     */
    @Override
    public final Typeface createFromFontInfo(Context paramContext, FontInfo[] fontInfoArr, int paramInt) {
        ContentResolver contentResolver = paramContext.getContentResolver();

        try {
            FontFamily.Builder builder = null;
            for (FontInfo fontInfo : fontInfoArr) {
                // try-with-resources closes the descriptor once the Font has been built from it,
                // whether or not building succeeded.
                try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(fontInfo.uri, "r", null)) {
                    if (parcelFileDescriptor == null) {
                        continue;
                    }
                    Font font = new Font.Builder(parcelFileDescriptor)
                            .setWeight(fontInfo.weight)
                            .setSlant(fontInfo.italic ? 1 : 0)
                            .setTtcIndex(fontInfo.ttcIndex)
                            .build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException e) {
                    // Fonts that fail to open or load are skipped
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily fontFamily = builder.build();
            Font font = findBestFont(fontFamily, paramInt);
            return new Typeface.CustomFallbackBuilder(fontFamily)
                    .setStyle(font.getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Always throws, so callers at this API level must go through the resource or font-info paths
     * instead.
     */
    @Override
    public final Typeface createFromInputStream(Context paramContext, InputStream paramInputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * Wraps the single font in a one-member family and uses the style the font reports. Any
     * failure returns null.
     */
    @Override
    public final Typeface createFromResourceId(Context paramContext, Resources paramResources, int paramInt1, String paramString, int paramInt2) {
        try {
            Font font = new Font.Builder(paramResources, paramInt1).build();
            FontFamily family = new FontFamily.Builder(font).build();
            Typeface typeface = new Typeface.CustomFallbackBuilder(family)
                    .setStyle(font.getStyle())
                    .build();

            return typeface;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Always throws, like createFromInputStream.
     */
    @Override
    public final FontInfo findFontInfo(int paramInt, FontInfo[] fontInfoArray) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}
